/*
 * Renders each visible node of the answer tree as one horizontal row: connector images for
 * indentation and branches, a type icon, then single-line text. Rows reach the model through
 * answerNodes.visibleIndexes. The row's position is stored as a tag on the row and on its
 * clickable branch images, so the click and drag listeners created here can find the item again.
 * Binding a highlighted row gives it the hover background and updates the question's buttons.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.objects.VListView;

class AnswerListAdapter extends ArrayAdapter {
	private Context context;
	View.OnClickListener clickListener;
	
	View.OnDragListener dragListener; 
	final ShowQuestion4 question;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused after its children are removed and its tag is reset below; the
		// drag listener is attached once because it reads the tag when each event arrives.
		LinearLayout layout = (LinearLayout)convertView;
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			layout.setOnDragListener(dragListener);
		}
		layout.setTag(position);
		layout.removeAllViews();
		
		// The adapter position counts only visible rows, so it is translated to the node's index
		// in answerNodes before the item is fetched.
		int modelPosition = (Integer)question.answerNodes.visibleIndexes.get(position);
		AnswerItem item = (AnswerItem)question.answerNodes.get(modelPosition);
		if (item.isHighlighted()) {
			layout.setBackgroundResource(VListView.hoverBackground);
			// The question's buttons are refreshed every time a highlighted row is bound.
			question.updateButtons();
		} else layout.setBackgroundResource(VListView.defaultBackground);
		
		// One image per imageTypes entry, left to right: 0 a line, 1 a branch, 2 a spacer, 3 a
		// last branch; any other value adds a blank image.
		ImageView imageViews[] = new ImageView[item.imageTypes.size()];
		for (int i = 0; i < item.imageTypes.size(); i++) {
			imageViews[i] = new ImageView(context);
			switch(item.imageTypeAt(i)) {
			case 0:
				imageViews[i].setImageBitmap(question.lineBitmap);
				break;
			case 1:
				// An item with no indexes gets a plain connector that cannot be clicked; at column
				// 0 of row 0 the line bitmap replaces the branch.
				if (item.isEmpty()) {
					if (i == 0 && position == 0) imageViews[i].setImageBitmap(question.lineBitmap);
					else imageViews[i].setImageBitmap(question.branchBitmap);
				} else {
					// Only non-empty items get a clickable branch. It is tagged with the visible
					// row that AnswerClickListener reads back, and its bitmap shows whether the
					// item is checked.
					imageViews[i].setTag(position);
					imageViews[i].setOnClickListener(clickListener);
					if (i == 0 && position == 0) {
						if (item.isChecked()) imageViews[i].setImageBitmap(question.firstBranchCheckedBitmap);
						else imageViews[i].setImageBitmap(question.firstBranchUncheckedBitmap);
					} else {
						if (item.isChecked()) imageViews[i].setImageBitmap(question.branchCheckedBitmap);
						else imageViews[i].setImageBitmap(question.branchUncheckedBitmap);
					}
				}
				break;
			case 2:
				imageViews[i].setImageBitmap(question.spacerBitmap);
				break;
			case 3:
				// Same as case 1 but with last-branch bitmaps; column 0 of row 0 uses the
				// first-last variants.
				if (item.isEmpty()) {
					if (i == 0 && position == 0) imageViews[i].setImageBitmap(question.firstLastBranchBitmap);
					else imageViews[i].setImageBitmap(question.lastBranchBitmap);
				} else {
					imageViews[i].setTag(position);
					imageViews[i].setOnClickListener(clickListener);
					if (i == 0 && position == 0) {
						if (item.isChecked()) imageViews[i].setImageBitmap(question.firstLastBranchCheckedBitmap);
						else imageViews[i].setImageBitmap(question.firstLastBranchUncheckedBitmap);
					} else {
						if (item.isChecked()) imageViews[i].setImageBitmap(question.lastBranchCheckedBitmap);
						else imageViews[i].setImageBitmap(question.lastBranchUncheckedBitmap);
					}
				}
				break;
			}
			layout.addView(imageViews[i]);
		}
		// Types 0 to 6 each show the active icon when the item is empty or checked, and the plain
		// icon otherwise; any other type leaves the icon blank.
		ImageView typeView =  new ImageView(context);
		switch(item.getType()) {
		case 0:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type0ActiveIcon);
			else typeView.setImageBitmap(question.type0Icon);
			break;
		case 1:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type1ActiveIcon);
			else typeView.setImageBitmap(question.type1Icon);
			break;
		case 2:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type2ActiveIcon);
			else typeView.setImageBitmap(question.type2Icon);
			break;
		case 3:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type3ActiveIcon);
			else typeView.setImageBitmap(question.type3Icon);
			break;
		case 4:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type4ActiveIcon);
			else typeView.setImageBitmap(question.type4Icon);
			break;
		case 5:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type5ActiveIcon);
			else typeView.setImageBitmap(question.type5Icon);
			break;
		case 6:
			if (item.isEmpty() || item.isChecked()) typeView.setImageBitmap(question.type6ActiveIcon);
			else typeView.setImageBitmap(question.type6Icon);
			break;
		}
		layout.addView(typeView);
		TextView text = new TextView(context);
		text.setSingleLine();
		text.setTextSize(DisplayUtils.getTextSize());
		text.setText(item.getText());
		layout.addView(text);
		
		return layout;
	}
	
	AnswerListAdapter(ShowQuestion4 question, Context context) {
		// The superclass is backed by visibleNames, which sets the row count; getView indexes
		// visibleIndexes with each position, so that list needs at least as many entries.
		super(context, 0, question.answerNodes.visibleNames);
		this.question = question;
		this.context = context;
		
		// Both listeners keep this adapter to reach the question and its answerNodes.
		clickListener = new AnswerClickListener(this);
		dragListener = new AnswerDragListener(this);
	}
}

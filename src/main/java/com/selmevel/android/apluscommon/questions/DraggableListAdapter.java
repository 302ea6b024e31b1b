/*
 * Supplies the rows of the user's ordered answer list for a reorder question, backed by the
 * panel's sourceIndexes. Each row is a LinearLayout holding one TextView, built once and reused
 * through convertView. Rows carry a tag with their answer id, which the click and long-click
 * listeners read back, plus a position tag. Every row shares one drag listener so drags passing
 * over it can be highlighted.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VQuestion5;

class DraggableListAdapter extends ArrayAdapter {
	final ReorderQuestionView fragment;
	View.OnDragListener dragListener;
	private Context context;

	DraggableListAdapter(ReorderQuestionView parent, Context context) {
		super(context, 0, parent.sourceIndexes);
		this.dragListener = new RowDragHighlightListener(this);
		this.fragment = parent;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VQuestion5 question = (VQuestion5) fragment.getQuestion();
		LinearLayout layout = (LinearLayout) convertView;
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setMinimumHeight(DisplayUtils.getBaseItemHeight(context) + DisplayUtils.dpToPx(context, 26));
			layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			layout.setOnDragListener(dragListener);
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 0, 8, 0);
			textView.setLayoutParams(layoutParams);
			int tvId = CommonUtils.nextId();
			// The TextView's generated id is kept in a tag so a reused row can find its text view
			// again.
			layout.setTag(R.id.TAG_TVID, tvId);
			textView.setId(tvId);
			textView.setTextSize(DisplayUtils.getTextSize());
			layout.addView(textView);
		}
		// The position maps to the answer id at that place in the user's order, so rows follow any
		// reordering once the list refreshes.
		final int real_index = question.getUserAnswer(position);
		layout.setTag(R.id.TAG_CURRENTID, real_index);
		layout.setTag(R.id.TAG_POSITION, position);
		final TextView textView = (TextView) layout.findViewById((Integer) layout.getTag(R.id.TAG_TVID));
		textView.setText(question.getChoiceTitleForAnswer(position));
		// Only the focused answer's row is highlighted, and binding that row refreshes the buttons
		// to match.
		this.fragment.answerList.setHighlighted(layout, real_index == question.getUserFocusedAnswer());
		if (real_index == question.getUserFocusedAnswer()) {
			this.fragment.updateButtons();
		}
		return layout;
	}
}

/*
 * Supplies the rows of the choice list for a reorder question from the panel's choiceTexts, with
 * choiceIndexes giving each position's choice id. Rows are built once with a single TextView and
 * reused through convertView, so the layout passed to the superclass is not what gets shown. The
 * focused choice's row is highlighted.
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

class SimpleListAdapter extends ArrayAdapter {
	final ReorderQuestionView fragment;
	private Context context;

	SimpleListAdapter(ReorderQuestionView parent, Context context) {
		super(context, android.R.layout.simple_list_item_1, parent.choiceTexts);
		fragment = parent;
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
			final TextView textView = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 0, 8, 0);
			textView.setLayoutParams(layoutParams);
			int tvId = CommonUtils.nextId();
			// The TextView's generated id is stored as a tag so a reused row can find its text
			// view again.
			layout.setTag(R.id.TAG_TVID, tvId);
			textView.setId(tvId);
			textView.setTextSize(DisplayUtils.getTextSize());
			layout.addView(textView);
		}
		// choiceIndexes and choiceTexts are read at the same position, so they must keep the same
		// length and order.
		final int real_index = (Integer) fragment.choiceIndexes.get(position);
		layout.setTag(R.id.TAG_CURRENTID, real_index);
		final TextView textView = (TextView) layout.findViewById((Integer) layout.getTag(R.id.TAG_TVID));
		textView.setText((CharSequence) fragment.choiceTexts.get(position));
		fragment.choiceList.setHighlighted(layout, real_index == question.getUserFocusedChoice());
		// Binding the focused row refreshes the buttons so they match the current focus.
		if (real_index == question.getUserFocusedChoice()) {
			fragment.updateButtons();
		}
		return layout;
	}
}

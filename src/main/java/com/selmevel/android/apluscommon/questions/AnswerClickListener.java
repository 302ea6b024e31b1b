/*
 * Toggles the checked state of an answer-tree node when its branch image is tapped, then has the
 * owning question refresh its lists.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
	final AnswerListAdapter adapter;

	@Override
	public void onClick(View v) {
		
		// The tag is the visible row position set in getView, and visibleIndexes maps it to the
		// node's index in answerNodes.
		int position = (Integer)v.getTag();
		int modelPosition = (Integer)adapter.question.answerNodes.visibleIndexes.get(position);
		AnswerItem item = (AnswerItem)adapter.question.answerNodes.get(modelPosition);
		
		item.clear();
		item.setChecked(!item.isChecked());
				
		adapter.question.refreshLists();
	}
	
	AnswerClickListener(AnswerListAdapter adapter) {
		this.adapter = adapter;
	}
}

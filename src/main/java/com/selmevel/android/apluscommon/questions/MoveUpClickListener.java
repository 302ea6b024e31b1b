/*
 * Moves the focused answer one step earlier in the user's answers, then refreshes the view.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion5;

class MoveUpClickListener implements View.OnClickListener {
	final ReorderQuestionView view;

	@Override
	public void onClick(View v) {
		
		VQuestion5 vquestion = (VQuestion5)view.getQuestion();
		
		// pos is where the focused answer sits in the answers list; the entry just before it (pos
		// - 1) is passed to moveAnswer as the target.
		int pos = vquestion.getUserAnswers().indexOf(vquestion.getUserFocusedAnswer());
		
		vquestion.moveAnswer(vquestion.getUserFocusedAnswer(), vquestion.getUserAnswer(pos - 1));

		view.refresh();
	}
	
	MoveUpClickListener(ReorderQuestionView question) {
		this.view = question;
	}
}

/*
 * Removes the focused answer from the user's answers when one is focused (value above -1), then
 * refreshes; with nothing focused it only refreshes.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion5;

class MoveFromClickListener implements View.OnClickListener {
	final ReorderQuestionView view;

	@Override
	public void onClick(View v) {
		VQuestion5 question = (VQuestion5)view.getQuestion();
		
		if (question.getUserFocusedAnswer() > -1) question.removeAnswer(question.getUserFocusedAnswer());
		
		view.refresh();
	}

	MoveFromClickListener(ReorderQuestionView question) {
		this.view = question;
	}
}

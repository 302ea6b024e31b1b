/*
 * Moves the focused choice into the user's answers, then refreshes the view.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion5;

class MoveToClickListener implements View.OnClickListener {
	final ReorderQuestionView view;

	@Override
	public void onClick(View v) {
		VQuestion5 question = (VQuestion5)view.getQuestion();
		
		// With an answer focused, the choice goes to insertAnswer along with that answer;
		// otherwise addAnswer appends it. With no focused choice nothing changes, but the view
		// still refreshes.
		if (question.getUserFocusedChoice() > -1) {
			if (question.getUserFocusedAnswer() > -1) question.insertAnswer(question.getUserFocusedChoice(), question.getUserFocusedAnswer());
			else question.addAnswer(question.getUserFocusedChoice());
		}
		
		view.refresh();
	}

	MoveToClickListener(ReorderQuestionView question) {
		this.view = question;
	}
}

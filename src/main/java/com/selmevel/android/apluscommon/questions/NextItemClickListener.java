/*
 * Moves the focused answer relative to the answer after it in the user's order: with order [4, 2,
 * 7] and focus 2, it calls moveAnswer(2, 7) and refreshes.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion5;

class NextItemClickListener implements View.OnClickListener {
	final ReorderQuestionView fragment;

	NextItemClickListener(ReorderQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VQuestion5 question = (VQuestion5) fragment.getQuestion();
		int position = question.getUserAnswers().indexOf(question.getUserFocusedAnswer());
		question.moveAnswer(question.getUserFocusedAnswer(), question.getUserAnswer(position + 1));
		fragment.refresh();
	}
}

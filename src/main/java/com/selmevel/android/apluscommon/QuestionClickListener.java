/*
 * Opens the review screen for one question tapped in the score summary grid, using the exam,
 * setlet and question indices stored on the view.
 */
package com.selmevel.android.apluscommon;

import android.content.Intent;
import android.view.View;

class QuestionClickListener implements View.OnClickListener {
	final ScoreActivity activity;

	QuestionClickListener(ScoreActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void onClick(View v) {
		final Intent reviewIntent = activity.getReviewIntent();

		// The tags are set by addQuestionNumberView; the setlet index is -1 for documents that are
		// not case studies.
		reviewIntent.putExtra("examNr", (Integer) v.getTag(R.id.TAG_EXAMNR));
		reviewIntent.putExtra("setletNr", (Integer) v.getTag(R.id.TAG_SETLETNR));
		reviewIntent.putExtra("questionNr", (Integer) v.getTag(R.id.TAG_QUESTIONNR));

		// With request code 6, onActivityResult does no recount.
		activity.startActivityForResult(reviewIntent, 6);
	}
}

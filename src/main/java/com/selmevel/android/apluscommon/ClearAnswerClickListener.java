/*
 * Dialog button listener that clears the question's user notes by setting them to an empty string,
 * then calls the host's applyTextSize.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.VQuestion;

class ClearAnswerClickListener implements DialogInterface.OnClickListener {

	final ShowQuestionsActivity activity;
	private final VQuestion question;

	ClearAnswerClickListener(ShowQuestionsActivity activity, VQuestion question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		question.setUserNotes("");
		activity.applyTextSize();
	}
}

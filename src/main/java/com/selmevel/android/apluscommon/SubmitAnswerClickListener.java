/*
 * Dialog button listener that saves the text typed in the answer field as the question's user
 * notes, then calls the host's applyTextSize.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selmevel.android.vcelibrary.VQuestion;

class SubmitAnswerClickListener implements DialogInterface.OnClickListener {

	final ShowQuestionsActivity activity;
	private final VQuestion question;
	private final EditText answerField;

	SubmitAnswerClickListener(ShowQuestionsActivity activity, VQuestion question, EditText answerField) {
		this.activity = activity;
		this.question = question;
		this.answerField = answerField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is stored as typed, so an empty field stores an empty string, just as
		// ClearAnswerClickListener does.
		question.setUserNotes(answerField.getText().toString());
		activity.applyTextSize();
	}
}

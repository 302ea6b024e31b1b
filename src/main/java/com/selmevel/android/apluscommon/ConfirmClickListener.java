package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Finishes the exam when the dialog is confirmed
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ShowQuestionsActivity activity;

	ConfirmClickListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button wired to this ends the exam; the which argument is not checked.
		activity.finishExam();
	}
}

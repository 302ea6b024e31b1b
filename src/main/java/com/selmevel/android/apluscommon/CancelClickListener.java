/*
 * Dialog button listener that cancels the dialog it is attached to, which also triggers any cancel
 * listener set on that dialog.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Cancels the dialog
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final ShowQuestionsActivity activity;

	CancelClickListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

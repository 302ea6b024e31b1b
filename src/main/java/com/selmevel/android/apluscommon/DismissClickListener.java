package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Handles clicks on the 'dismiss' button in a dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final RemoteDialogFragment activity;

	DismissClickListener(RemoteDialogFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss does not run the dialog's cancel listener, unlike CancelClickListener.
		dialog.dismiss();
	}
}

package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final HelpClickListener2 helpClickListener;

	DialogCancelListener(HelpClickListener2 helpClickListener) {
		this.helpClickListener = helpClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Closes the dialog and leaves the connections unchanged.
		dialog.cancel();
	}
}

/*
 * Cancels the dialog when its button is pressed, leaving the question and the drawn connections
 * unchanged.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ClearConnectionsClickListener clearListener;

	DialogCancelListener(ClearConnectionsClickListener clearListener) {
		this.clearListener = clearListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

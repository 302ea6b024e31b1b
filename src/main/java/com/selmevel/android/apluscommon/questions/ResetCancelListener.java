/*
 * Handles the No button of the reset confirmation by cancelling the dialog, so the tree stays as
 * it is.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class ResetCancelListener implements  DialogInterface.OnClickListener {
	final ResetClickListener listener;
	
	ResetCancelListener(ResetClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

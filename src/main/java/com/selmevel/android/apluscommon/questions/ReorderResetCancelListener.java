/*
 * Handles the No button of the reorder reset dialog. The stored click listener is kept but never
 * read here.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class ReorderResetCancelListener implements DialogInterface.OnClickListener {
	final ReorderResetClickListener listener;

	@Override
	public void onClick(DialogInterface dialog, int button) {
		// Closes the dialog and leaves the answers unchanged.
		dialog.cancel();
	}
	
	ReorderResetCancelListener(ReorderResetClickListener listener) {
		this.listener = listener;
	}
	
}

package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class ResetCancelListener2 implements DialogInterface.OnClickListener {
	final ResetClickListener2 listener;

	@Override
	public void onClick(DialogInterface dialog, int button) {
		// Closes the dialog and leaves the answers unchanged.
		dialog.cancel();
	}
	
	ResetCancelListener2(ResetClickListener2 listener) {
		this.listener = listener;
	}
	
}

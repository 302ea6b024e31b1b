/*
 * Cancels the dialog whose cancel button was pressed, which is the confirmation shown before
 * clearing all saved entries.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
	
	final StatesFragment fragment;
	
	ClearCancelListener(StatesFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}

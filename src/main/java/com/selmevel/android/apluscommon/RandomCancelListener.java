/*
 * Cancels the random-question confirmation dialog when its cancel button is pressed.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RandomCancelListener implements DialogInterface.OnClickListener {
	
	final RandomStartListener parent;
	
	RandomCancelListener(RandomStartListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}

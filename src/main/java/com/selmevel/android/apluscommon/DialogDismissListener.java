/*
 * Closes the dialog it is attached to when its button is pressed, with no other effect.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final RemoteDialogFragment owner;
	
	DialogDismissListener( RemoteDialogFragment owner ) {
		
		this.owner = owner;
		
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {

		dialog.dismiss();
		
	}

}

/*
 * Shows the fragment's password prompt again when the dialog button is pressed, reaching the
 * fragment through the password check listener.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RetryPasswordListener implements DialogInterface.OnClickListener {
	
	final StatesPasswordCheckListener parent;
	
	RetryPasswordListener(StatesPasswordCheckListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
		parent.fragment.askPassword();
	}

}

package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Retry shows a new password dialog; the pending launch fields stay set.
 */
class RetryPasswordListener2 implements DialogInterface.OnClickListener {
	
	final PasswordCheckListener2 parent;
	
	RetryPasswordListener2(PasswordCheckListener2 parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
		parent.fragment.askPassword();
	}

}

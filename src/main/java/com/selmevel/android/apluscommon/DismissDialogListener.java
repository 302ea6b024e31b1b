/*
 * Dialog button handler whose click only dismisses the dialog it came from, leaving the activity
 * and its state untouched.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity a) {
		activity = a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

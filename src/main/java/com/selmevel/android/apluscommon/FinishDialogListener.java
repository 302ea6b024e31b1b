/*
 * Dialog button handler whose click finishes the host activity.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	
	FinishDialogListener(MainActivity a) {
		activity = a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}

/*
 * Dialog button handler whose click only calls showIntroIfFirstRun on the host activity.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ResetClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ResetClickListener(MainActivity a) {
		activity = a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.showIntroIfFirstRun();
    }
}

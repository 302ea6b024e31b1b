/*
 * Dialog button handler that dismisses the dialog and also finishes the host activity when that
 * activity was launched by another app.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class CloseDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	CloseDialogClickListener(MainActivity a) {
		activity = a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (activity.startedFromOtherApp) activity.finish();
        dialog.dismiss();
    }
}

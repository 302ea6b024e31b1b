/*
 * Dialog button handler that releases the host's resources first, then finishes the activity if
 * another app launched it, and dismisses the dialog last.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RetryFinishClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RetryFinishClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeResources();
        if (activity.startedFromOtherApp) activity.finish();
        dialog.dismiss();
    }
}

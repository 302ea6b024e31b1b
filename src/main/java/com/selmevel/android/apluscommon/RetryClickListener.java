/*
 * Dialog button handler whose click only calls loadAssetIntro on the host activity, so retrying
 * repeats that load.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RetryClickListener(MainActivity a) {
		activity = a;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.loadAssetIntro();
    }
}

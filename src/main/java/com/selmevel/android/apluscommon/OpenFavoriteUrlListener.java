/*
 * Dialog button handler that opens the URL in the aplus_favorite2url string resource with an
 * ACTION_VIEW intent, leaving the choice of app to the system.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;
import android.content.Intent;

class OpenFavoriteUrlListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	OpenFavoriteUrlListener(MainActivity a) {
		activity = a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent iWeb = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(activity.getString(R.string.aplus_favorite2url)));
        activity.startActivity(iWeb);
    }
}

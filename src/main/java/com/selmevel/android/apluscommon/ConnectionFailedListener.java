/*
 * Handles a failed Google API client connection for the host activity. When the result has no
 * resolution, it shows the Play services error dialog and releases the host's resources. It then
 * tries to launch the resolution flow, whose outcome comes back to the activity with request code
 * 6789. If that launch throws, the host's resources are released.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
	private final Activity activity;
	final MainActivity host;
	
    
	ConnectionFailedListener(MainActivity _host, Activity act) {
		host = _host;
		activity = act;
	}
    
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, 0).show();
            host.closeResources();
        }

        try {
            result.startResolutionForResult(activity, 6789);
        } catch(IntentSender.SendIntentException e) {
            host.closeResources();
        }
    }
	
}

package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Handles a failed Drive connection. A SendIntentException thrown while resolving closes the
 * host's resources.
 */
class ConnectionFailedListener implements com.google.android.gms.common.api.s {
	private final Activity activity2;
	final MainActivity activity;
	
    
	ConnectionFailedListener(MainActivity a, Activity act) {
		activity = a;
		activity2 = act;
	}
    
    @Override
    public void a(com.google.android.gms.common.a result) {
        if (!result.a()) {
            com.google.android.gms.common.e.a(result.c(), activity2, 0).show();
            activity.closeResources();
        }

        try {
            result.a(activity2, 6789);
        } catch(IntentSender.SendIntentException e) {
            activity.closeResources();
        }
    }
	
}

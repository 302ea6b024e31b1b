package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for the Play services type of this name (not available here): the result of a failed connection, with its error code and an optional resolution.
 */
public class ConnectionResult {
    private final int code;
    private final PendingIntent resolution;

    public ConnectionResult(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public int getErrorCode() {
        return code;
    }

    /**
     * Without a resolution this throws a NullPointerException, whereas Play services does nothing
     * then.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}

package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for the Play services type of this name (not available here): the result of a failed connection, with its error code and an optional resolution.
 */
public class a {
    private final int code;
    private final PendingIntent resolution;

    public a(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    public boolean a() {
        return resolution != null;
    }

    public int c() {
        return code;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}

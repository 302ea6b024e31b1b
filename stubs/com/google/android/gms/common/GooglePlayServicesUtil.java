package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the Play services type of this name (not available here): makes the dialog that tells of a Play services error.
 */
public class GooglePlayServicesUtil {
    /**
     * requestCode is ignored and a dialog is always built, unlike Play services, which can return
     * null.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).setPositiveButton(android.R.string.ok, null).create();
    }
}

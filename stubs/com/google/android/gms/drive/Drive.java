package com.google.android.gms.drive;

/**
 * Stand-in for the Play services type of this name (not available here): holds the Drive API.
 */
public class Drive {
    public static final DriveApi DriveApi = new DriveApi();
}

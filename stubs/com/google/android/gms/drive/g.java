package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;

/**
 * Stand-in for the Play services type of this name (not available here): the result of opening a Drive file (status, contents).
 */
public class g implements w {
    private final Status status;
    private final DriveContents contents;

    g(Status status, DriveContents contents) {
        this.status = status;
        this.contents = contents;
    }

    @Override
    public Status a() {
        return status;
    }

    public DriveContents b() {
        return contents;
    }
}

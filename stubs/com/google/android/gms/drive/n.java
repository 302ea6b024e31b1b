package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;

/**
 * Stand-in for the Play services type of this name (not available here): the result of reading a Drive file's metadata (status, metadata).
 */
public class n implements w {
    private final Status status;
    private final o metadata;

    n(Status status, o metadata) {
        this.status = status;
        this.metadata = metadata;
    }

    @Override
    public Status a() {
        return status;
    }

    public o b() {
        return metadata;
    }
}

package com.google.android.gms.drive;

import java.io.InputStream;

/**
 * Stand-in for the Play services type of this name (not available here): the contents of an opened Drive file.
 */
public class DriveContents {
    private final InputStream stream;

    DriveContents(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getInputStream() {
        return stream;
    }
}

package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the Play services type of this name (not available here): a file of the Drive folder.
 */
public class DriveFile {
    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    public PendingResult getMetadata(GoogleApiClient client) {
        return new PendingResult(new n(new Status(file.exists() ? 0 : 1), new o(file.getName(), file.isDirectory())));
    }

    /**
     * Opens the file to read.
     */
    public PendingResult a(GoogleApiClient client, int mode, Object listener) {
        try {
            return new PendingResult(new g(new Status(0), new DriveContents(new FileInputStream(file))));
        } catch (IOException e) {
            return new PendingResult(new g(new Status(1), null));
        }
    }
}

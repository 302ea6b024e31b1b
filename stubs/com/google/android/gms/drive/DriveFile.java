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
public class DriveFile implements DriveResource {
    public static final int MODE_READ_ONLY = 268435456;

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    @Override
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        return new PendingResult<>(new MetadataResult(new Status(file.exists() ? 0 : 1), new Metadata(file.getName(), file.isDirectory())));
    }

    /**
     * Opens the file to read.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, Object listener) {
        // The mode and listener are ignored, so the file is always opened to read, unlike Play
        // services, which can also open it for writing.
        try {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(0), new DriveContents(new FileInputStream(file))));
        } catch (IOException e) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(1), null));
        }
    }
}

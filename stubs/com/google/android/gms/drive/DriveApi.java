package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

/**
 * Stand-in for the Play services type of this name (not available here): Google Drive, served from a folder on this machine named by the system property drive.folder (by default drive/ in the temporary folder).
 */
public class DriveApi {
    static File folder() {
        return new File(System.getProperty("drive.folder", new File(System.getProperty("java.io.tmpdir"), "drive").getPath()));
    }

    public OpenFileActivityBuilder a() {
        return new OpenFileActivityBuilder();
    }

    public DriveFile a(GoogleApiClient client, DriveId id) {
        return new DriveFile(new File(folder(), id.path));
    }
}

package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.drive.DriveId;

/**
 * Handles the metadata result for the picked Drive file. Only a regular file goes on to have its
 * contents opened and passed to a DriveContentsCallback.
 */
class DriveMetadataCallback implements com.google.android.gms.common.api.x {
    private final DriveId driveId;
    private final Activity activity;
    final MainActivity host;

    DriveMetadataCallback(MainActivity _host, Activity act, DriveId id) {
        host = _host;
        activity = act;
        driveId = id;
    }

    @Override
    public void a(com.google.android.gms.common.api.w result) {
        handleMetadata((com.google.android.gms.drive.n) result);
    }

    public void handleMetadata(com.google.android.gms.drive.n result) {
        // Both a failed status and a folder show a message and call closeResources before
        // returning, so no progress dialog is shown for them.
        if (!result.a().e()) {
            this.host.message(R.string.googledrive_probmetadata);
            this.host.closeResources();
            return;
        }
        com.google.android.gms.drive.o metadata = result.b();
        if (metadata.d()) {
            this.host.message(R.string.googledrive_isfolder);
            this.host.closeResources();
            return;
        }

        String name = metadata.c();
        DriveContentsCallback contentsCallback = new DriveContentsCallback(this, name, activity);
        
        this.host.progressDialog = new ProgressDialog(activity, R.style.Dialog_Alert);
        // The spinner can't be cancelled. DriveContentsCallback dismisses it whether the open
        // succeeds or fails.
        this.host.progressDialog.setCancelable(false);
        this.host.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.host.progressDialog.setMessage(this.host.getText(R.string.googledrive_retrieving));
        this.host.progressDialog.show();
        
        this.host.driveFile = com.google.android.gms.drive.a.h.a(this.host.driveClient, driveId);
        // 268435456 opens the file contents read-only
        this.host.driveFile.a(
                this.host.driveClient,
                268435456,
                null).a(contentsCallback);
    }

}

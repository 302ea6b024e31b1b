/*
 * Checks the metadata of the Drive item the user picked and opens it if it is a file. A failed
 * lookup or a folder shows a message and releases the host's resources. Otherwise a non-cancelable
 * spinner is put on the host and the file is opened read-only. DriveContentsCallback then takes
 * over, carrying the file's title and dismissing the spinner.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;

class DriveMetadataCallback implements ResultCallback<DriveResource.MetadataResult> {
    private final DriveId driveId;
    private final Activity activity;
    final MainActivity host;

    DriveMetadataCallback(MainActivity _host, Activity act, DriveId id) {
        host = _host;
        activity = act;
        driveId = id;
    }

    @Override
    public void onResult(DriveResource.MetadataResult result) {
        if (!result.getStatus().isSuccess()) {
            this.host.message(R.string.googledrive_probmetadata);
            this.host.closeResources();
            return;
        }
        Metadata metadata = result.getMetadata();
        if (metadata.isFolder()) {
            this.host.message(R.string.googledrive_isfolder);
            this.host.closeResources();
            return;
        }

        String name = metadata.getTitle();
        DriveContentsCallback contentsCallback = new DriveContentsCallback(this, name, activity);
        
        // The dialog is stored on the host rather than here because DriveContentsCallback reaches
        // it through parent.host to dismiss it.
        this.host.progressDialog = new ProgressDialog(activity, R.style.Dialog_Alert);
        this.host.progressDialog.setCancelable(false);
        this.host.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.host.progressDialog.setMessage(this.host.getText(R.string.googledrive_retrieving));
        this.host.progressDialog.show();
        
        this.host.driveFile = Drive.DriveApi.getFile(this.host.driveClient, driveId);
        // The null argument passes no download progress listener, and the open result arrives
        // asynchronously at contentsCallback.
        this.host.driveFile.open(
                this.host.driveClient,
                DriveFile.MODE_READ_ONLY,
                null).setResultCallback(contentsCallback);
    }

}

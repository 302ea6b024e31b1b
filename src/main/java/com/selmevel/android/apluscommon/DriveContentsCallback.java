/*
 * Last step of opening a Drive file: receives the opened contents, keeps them and their input
 * stream on the host activity, and hands the stream to an import task.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.selmevel.android.vcelibrary.VceImportTask;

class DriveContentsCallback implements ResultCallback<DriveApi.DriveContentsResult> {
    private final Activity activity;
    final DriveMetadataCallback parent;
    private final String fileName;

    DriveContentsCallback(DriveMetadataCallback _parent, String _fileName, Activity act) {
        parent = _parent;
        fileName = _fileName;
        activity = act;
    }

    @Override
    public void onResult(DriveApi.DriveContentsResult result) {
        if (this.parent.host.progressDialog != null) {
            this.parent.host.progressDialog.dismiss();
            this.parent.host.progressDialog = null;
        }
        
        if (!result.getStatus().isSuccess()) {
            this.parent.host.message(R.string.googledrive_probopen);
            this.parent.host.closeResources();
            return;
        }

        // The contents and stream are kept on the host so that StartTaskClickListener can reuse
        // the stream and closeResources can reach them.
        this.parent.host.driveContents = result.getDriveContents();
        this.parent.host.inputStream = this.parent.host.driveContents.getInputStream();
        this.parent.host.lastFileUri = "driveid://localhost/"+fileName;
        VceImportTask task = new VceImportTask(activity, this.parent.host.inputStream);
        task.execute(this.parent.host.lastFileUri);
    }

}

package com.selmevel.android.apluscommon;

import android.app.Activity;

import com.selmevel.android.vcelibrary.VceImportTask;

class DriveContentsCallback implements com.google.android.gms.common.api.x {
    private final Activity activity;
    final DriveMetadataCallback parent;
    private final String fileId;

    DriveContentsCallback(DriveMetadataCallback _parent, String _fileId, Activity act) {
        parent = _parent;
        fileId = _fileId;
        activity = act;
    }

    @Override
    public void a(com.google.android.gms.common.api.w result) {
        handleContents((com.google.android.gms.drive.g) result);
    }

    public void handleContents(com.google.android.gms.drive.g result) {
        // The dialog is dismissed before the status check so it closes on failure too. Nulling the
        // field stops it from being dismissed a second time.
        if (this.parent.host.progressDialog != null) {
            this.parent.host.progressDialog.dismiss();
            this.parent.host.progressDialog = null;
        }
        
        if (!result.a().e()) {
            this.parent.host.message(R.string.googledrive_probopen);
           this. parent.host.closeResources();
           return;
        }

        this.parent.host.driveContents = result.b();
    	this.parent.host.inputStream = this.parent.host.driveContents.a();
        this.parent.host.lastFileUri = "driveid://localhost/"+fileId;
        VceImportTask task = new VceImportTask((Activity)activity, this.parent.host.inputStream);
        task.execute(this.parent.host.lastFileUri);
    }

}

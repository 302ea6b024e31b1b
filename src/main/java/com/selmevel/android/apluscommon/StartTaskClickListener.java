/*
 * Dialog button handler that starts a new import of the host's last file URI. If the host still
 * holds an input stream, such as one set by DriveContentsCallback, the task reads from it.
 * Otherwise only the activity is given. In both cases the last URI is passed to execute.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.VceImportTask;

class StartTaskClickListener implements DialogInterface.OnClickListener {
	final MainActivity host;
	private final Activity activity;
	
	StartTaskClickListener(MainActivity _host, Activity act) {
		host = _host;
		activity = act;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	VceImportTask task;
    	if (host.inputStream != null) {
    		task = new VceImportTask(this.activity, host.inputStream);
    	} else {
    		task = new VceImportTask(this.activity);
    	}
        task.requestCancel();
        task.execute(host.lastFileUri);
    }
}

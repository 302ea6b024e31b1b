package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.VceImportTask;

class StartTaskClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	private final Activity activity2;
	
	StartTaskClickListener(MainActivity a, Activity _a) {
		activity = a;
		activity2 = _a;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	VceImportTask task;
    	// If a Drive open left a stream, the import reads from that stream. Otherwise the task is
    	// built without one and gets only lastFileUri.
    	if (activity.inputStream != null) {
    		task = new VceImportTask(this.activity2, activity.inputStream);
    	} else {
    		task = new VceImportTask(this.activity2);
    	}
        task.requestCancel();
        task.execute(activity.lastFileUri);
    }
}

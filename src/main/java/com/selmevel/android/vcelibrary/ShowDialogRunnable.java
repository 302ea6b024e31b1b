package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

/**
 * Recreates the task's dialog so that a new message takes effect, unless the task has already ended.
 */
class ShowDialogRunnable implements Runnable {
	final DialogThread t;

	ShowDialogRunnable(DialogThread t) {
		this.t = t;
	}

	@Override
	public void run() {
		if (t.task.getStatus() == AsyncTask.Status.FINISHED) return;
		t.task.dismissDialog();
		t.task.showDialog(t.task.context);
	}
}

/*
 * Hops to the UI thread by posting a ShowDialogRunnable through the task's context, which must be
 * an Activity or the cast throws.
 */
package com.selmevel.android.vcelibrary;

import android.app.Activity;

class DialogThread extends Thread {
	final VceImportTask task;

	DialogThread(VceImportTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		((Activity) task.context).runOnUiThread(new ShowDialogRunnable(this));
	}
}

package com.selmevel.android.vcelibrary;

/**
 * Recreates the task's dialog so that a new message takes effect.
 */
class ShowDialogRunnable implements Runnable {
	final DialogThread t;

	ShowDialogRunnable(DialogThread t) {
		this.t = t;
	}

	@Override
	public void run() {
		t.task.dismissDialog();
		t.task.showDialog(t.task.context);
	}
}

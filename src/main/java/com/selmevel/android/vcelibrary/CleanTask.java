/*
 * Walks ExamRegistry.listResults on a background thread, deleting entries through
 * ExamRegistry.deleteEntry, then calls the callback on the UI thread when one was given.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

/**
 * Deletes the saved states in the background, only the auto-saves when executed with true, then
 * reports back on the UI thread.
 */
class CleanTask extends AsyncTask<Boolean, Void, Void> {
	private final CompletionCallback callback;

	CleanTask(CompletionCallback callback) {
		this.callback=callback;
	}

	@Override
	protected Void doInBackground(Boolean... autoSavesOnly) {
		for (Object file : ExamRegistry.listResults())
			if (!autoSavesOnly[0] || ((ImportedFile) file).active)
				ExamRegistry.deleteEntry((ImportedFile) file);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (callback!=null)
			callback.onComplete();
	}
}

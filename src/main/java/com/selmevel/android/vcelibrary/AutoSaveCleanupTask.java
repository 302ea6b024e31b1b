/*
 * Calls ExamRegistry.listResults on a background thread and hands the list to the callback in
 * onPostExecute on the UI thread; with a null callback the result is dropped.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Lists the saved states, auto-saves included, in the background.
 */
class AutoSaveCleanupTask extends AsyncTask<Void, Void, ArrayList> {
	private final EntriesCallback callback;

	AutoSaveCleanupTask(EntriesCallback callback) {
		this.callback=callback;
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return ExamRegistry.listResults();
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		if (callback!=null)
			callback.onEntriesLoaded(result);
	}
}

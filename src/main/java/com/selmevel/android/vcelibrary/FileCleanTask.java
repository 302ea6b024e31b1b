/*
 * Removes every exam that ExamFiles.listExams returns for the context on a background thread, then
 * notifies the optional CleanCallback on the main thread. doInBackground delegates to cleanCache,
 * and onPostExecute delegates to onCleanFinished.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.os.AsyncTask;

class FileCleanTask extends AsyncTask<Void, Void, Void> {
	private final CleanCallback callback;
	private Context context;

	public FileCleanTask(Context context, CleanCallback callback) {
		this.callback = callback;
		this.context = context;
	}

	protected Void cleanCache(Void... arg0) {
		for (String file:ExamFiles.listExams(context, true)) {
			ExamFiles.removeExam(context, file);
		}
		return null;
	}

	protected void onCleanFinished(Void result) {
		super.onPostExecute(result);
		// A null callback is allowed; the cleanup still runs, but nobody is told when it ends.
		if (callback != null) callback.onFinished();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return cleanCache(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onCleanFinished(result);
	}
}

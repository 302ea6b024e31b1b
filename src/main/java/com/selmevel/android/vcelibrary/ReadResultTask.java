/*
 * Takes one folder name, turns its spaces into dots and deletes every listed state whose vceFolder
 * equals the result, then calls the callback on the UI thread when one was given.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

/**
 * Deletes the saved states of one exam folder in the background.
 */
class ReadResultTask extends AsyncTask<String, Void, Void> {
	private final DoneCallback callback;

	ReadResultTask(DoneCallback callback) {
		this.callback=callback;
	}

	@Override
	protected Void doInBackground(String... names) {
		// Example: "Exam One" matches entries whose vceFolder is "Exam.One"; only the first
		// argument is used.
		String folder=names[0].replace(" ", ".");
		for (Object file : ExamRegistry.listResults())
			if (folder.equals(((ImportedFile) file).vceFolder))
				ExamRegistry.deleteEntry((ImportedFile) file);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (callback!=null)
			callback.onDone();
	}
}

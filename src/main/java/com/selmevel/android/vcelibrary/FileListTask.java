/*
 * Loads a file list filtered by ExamFiles.filterByName for the given path on a background thread,
 * then passes it to an optional FileListCallback on the main thread. doInBackground calls
 * loadFiles, and onPostExecute calls onFilesLoaded.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

class FileListTask extends AsyncTask<Boolean, Void, ArrayList> {
	private final FileListCallback callback;
	private Context context;
	private String path;

	public FileListTask(Context context, String path, FileListCallback callback) {
		this.callback = callback;
		this.context = context;
		this.path = path;
	}

	protected ArrayList loadFiles(Boolean... loadCache) {
		// execute must be given at least one non-null Boolean, or this unboxing or index throws.
		boolean cache = loadCache[0];
		return ExamFiles.filterByName(context, this.path, cache);
	}

	protected void onFilesLoaded(ArrayList result) {
		super.onPostExecute(result);
		if (callback != null) callback.onFilesLoaded(result);
	}

	@Override
	protected ArrayList doInBackground(Boolean... params) {
		return loadFiles(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onFilesLoaded(result);
	}
}

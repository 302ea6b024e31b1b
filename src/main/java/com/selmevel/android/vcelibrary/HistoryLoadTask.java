/*
 * Reads every stored history entry from preferences on a background thread and passes the list to
 * onHistoryLoaded on the UI thread; with a null callback, the result is dropped.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

class HistoryLoadTask extends AsyncTask<Context, Void, ArrayList> {
	
	private HistoryCallback callback;
	
	HistoryLoadTask(HistoryCallback callback) {
		this.callback=callback;
	}
	
	@Override
	protected ArrayList doInBackground(Context... params) {
		return VceHistory.readAll(params[0]);
	}
	
	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);
		if (callback!=null)
			callback.onHistoryLoaded(result);
	}
}

/*
 * Removes the history entry at one index on a background thread, then calls onDeleted on the UI
 * thread. Later entries move down one index, and an out-of-range index throws from
 * ArrayList.remove.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.os.AsyncTask;

class HistoryDeleteTask extends AsyncTask<Integer, Void, Void> {
	
	private RemoveCallback callback;
	private Context context;
	
	HistoryDeleteTask(Context context,RemoveCallback callback) {
		this.callback=callback;
		this.context=context;
	}
	
	@Override
	protected Void doInBackground(Integer... params) {
		int index=params[0];
		VceHistory.removeEntry(context, index);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (callback!=null)
			callback.onDeleted();
	}
}

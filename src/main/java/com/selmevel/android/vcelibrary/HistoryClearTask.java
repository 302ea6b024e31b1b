/*
 * Removes history entries on a background thread: all of them when given an empty name, otherwise
 * those whose archive file name equals it. For each match, it deletes the saved state file under
 * root/name/state and then rewrites the preference list without that entry. When it finishes, it
 * calls onRemoveAll on the UI thread.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

class HistoryClearTask extends AsyncTask<String, Void, Void> {
	
	private RemoveAllCallback callback;
	private Context context;
	
	HistoryClearTask(Context context,RemoveAllCallback callback) {
		this.callback=callback;
		this.context=context;
	}
	
	@Override
	protected Void doInBackground(String... vceNames) {
		String vceName=vceNames[0];
		ArrayList<VceHistory> newList=VceHistory.readAll(context);
    	for (int i=newList.size()-1; i>=0; i--) {
    		if (vceName.equals("") || newList.get(i).getFileName().equals(vceName)) {
    			// We need to decrement index in all cases because removal would
    			// corrupt indices otherwise.
    			VceHistory vce=newList.get(i);
    			if (vce.state!=null && !vce.state.equals("")) {
    				File file=new File(FileStore.getRootDir()+File.separator
    						+vce.getFileName()+File.separator+vce.state);
    				try {
	    				file.delete();
    				}
    				catch (Exception e) {
    				}
    			}
    			// Each call rereads and rewrites the whole list, so every entry above i shifts
    			// down by one.
    			VceHistory.removeEntry(context, i);
    		}
    	}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (callback!=null)
			callback.onRemoveAll();
	}
}

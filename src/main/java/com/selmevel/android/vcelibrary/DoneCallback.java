/*
 * Completion signal with no result, called by ReadResultTask once its deletes finish.
 */
package com.selmevel.android.vcelibrary;

/**
 * Called on the UI thread when the work is done.
 */
public interface DoneCallback {
	public void onDone();
}

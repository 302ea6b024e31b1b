package com.selmevel.android.vcelibrary;

/**
 * Called on the UI thread.
 *
 */
public interface StateCallback {
	 /**
	  * result may be null; entryKey is null when no key was given.
	  */
	 public void onStateLoaded(SavedState result,EntryKey entryKey);
}

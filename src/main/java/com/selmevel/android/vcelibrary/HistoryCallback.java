package com.selmevel.android.vcelibrary;

import java.util.ArrayList;

/**
 * Called on the UI thread.
 *
 */
public interface HistoryCallback {
	 /**
	  * Receives the list from VceHistory.readAll; its elements are VceHistory entries.
	  */
	 public void onHistoryLoaded(ArrayList history);
}

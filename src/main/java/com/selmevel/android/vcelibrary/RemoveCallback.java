/*
 * Notified on the UI thread once HistoryDeleteTask has removed its single entry.
 */
package com.selmevel.android.vcelibrary;

public interface RemoveCallback {
	 public void onDeleted();
}

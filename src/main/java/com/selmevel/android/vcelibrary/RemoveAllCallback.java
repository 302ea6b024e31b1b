/*
 * Notified on the UI thread once HistoryClearTask has finished its removals.
 */
package com.selmevel.android.vcelibrary;

public interface RemoveAllCallback {
	 public void onRemoveAll();
}

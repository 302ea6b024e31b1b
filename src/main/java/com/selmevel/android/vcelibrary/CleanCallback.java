/*
 * Callback that FileCleanTask invokes after the cached exam files are removed.
 */
package com.selmevel.android.vcelibrary;

public interface CleanCallback {
	public void onFinished();
}

/*
 * Receives an import's numeric result, and the onDone broadcast when any import finishes.
 */
package com.selmevel.android.vcelibrary;

public interface ImportListener {
	public void onResult(int code);

	public void onDone();
}

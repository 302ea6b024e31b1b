/*
 * Receives the list that FileListTask builds, delivered on the main thread.
 */
package com.selmevel.android.vcelibrary;

import java.util.ArrayList;

public interface FileListCallback {
	public void onFilesLoaded(ArrayList result);
}

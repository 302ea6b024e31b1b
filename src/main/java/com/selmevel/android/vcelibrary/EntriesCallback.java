/*
 * Receives the raw list AutoSaveCleanupTask loads; its elements are ImportedFile objects.
 */
package com.selmevel.android.vcelibrary;

import java.util.ArrayList;

/**
 * Called on the UI thread with the saved states, a list of ImportedFile.
 */
public interface EntriesCallback {
	public void onEntriesLoaded(ArrayList entries);
}

/*
 * Receives VceImportTask's result code together with the file and keep flag given to its
 * constructor.
 */
package com.selmevel.android.vcelibrary;

public interface ImportResultCallback {
	public void onComplete(int code, ImportedFile resultFile, boolean keep);
}

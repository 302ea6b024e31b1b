/*
 * Progress sink that VceImportTask implements and passes to Vce.open during an import.
 */
package com.selmevel.android.vcelibrary;

public interface ProgressListener {
	public void setProgress(int importProgress);
	public void setSecondaryProgress(int importProgress);
	public void setScanning(boolean b);
}

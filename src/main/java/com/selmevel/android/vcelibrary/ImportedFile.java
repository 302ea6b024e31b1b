/*
 * Plain record of one state file; CleanTask picks files by active, ReadResultTask by vceFolder.
 */
package com.selmevel.android.vcelibrary;

/**
 * One saved state file (state.*) of an exam folder.
 */
public class ImportedFile {
	public String fileName, date, time, percent, vceFolder;
	public long timeStamp, seed;
	/**
	 * An auto-save, left by an exam screen that was stopped.
	 */
	public boolean active;
	public int nrOfQuestions, wrongCount;
}

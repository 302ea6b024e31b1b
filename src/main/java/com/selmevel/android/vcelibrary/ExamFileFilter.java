/*
 * Accepts names that contain at least one dot and whose first dot-separated field equals
 * FileKeys.statePrefix.
 */
package com.selmevel.android.vcelibrary;

import java.io.File;
import java.io.FilenameFilter;

class ExamFileFilter implements FilenameFilter {
	
	@Override
	public boolean accept(File dir, String filename) {
		String[] fileFields=filename.split("\\.");
		if (fileFields.length<2)
			return false;
		if (!fileFields[0].equals(FileKeys.statePrefix))
			return false;
		else
			return true;
	}
}

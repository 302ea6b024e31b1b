/*
 * Accepts every name whenever the listed directory is itself a directory; the name is never
 * examined.
 */
package com.selmevel.android.vcelibrary;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilter implements FilenameFilter {
	
	@Override
	public boolean accept(File dir, String filename) {
		return dir.isDirectory();
	}
}

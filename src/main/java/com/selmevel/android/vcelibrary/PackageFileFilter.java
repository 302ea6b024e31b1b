/*
 * Accepts a file when its name up to the first dot, or the whole name if it has no dot, equals the
 * package prefix.
 */
package com.selmevel.android.vcelibrary;

import java.io.File;
import java.io.FilenameFilter;

class PackageFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.split("\\.")[0].equals(FileKeys.packagePrefix);
    }
}

/*
 * Name prefixes for stored files; PackageFileFilter compares packagePrefix with the first
 * dot-separated field of a file name.
 */
package com.selmevel.android.vcelibrary;

public final class FileKeys {
    public static String packagePrefix = "package";
    public static String statePrefix = "state";
    public static String hstatePrefix = "hstate";
    public static String autostatePrefix = "autostate";
    public static String qcountPrefix = "qcount";
}

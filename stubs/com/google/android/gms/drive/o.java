package com.google.android.gms.drive;

/**
 * Stand-in for the Play services type of this name (not available here): the metadata of a Drive file (c() title, d() folder).
 */
public class o {
    private final String title;
    private final boolean folder;

    o(String title, boolean folder) {
        this.title = title;
        this.folder = folder;
    }

    public String c() {
        return title;
    }

    public boolean d() {
        return folder;
    }
}

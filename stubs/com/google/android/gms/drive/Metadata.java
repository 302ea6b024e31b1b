package com.google.android.gms.drive;

/**
 * Stand-in for the Play services type of this name (not available here): the metadata of a Drive file (title, folder).
 */
public class Metadata {
    private final String title;
    private final boolean folder;

    Metadata(String title, boolean folder) {
        this.title = title;
        this.folder = folder;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFolder() {
        return folder;
    }
}

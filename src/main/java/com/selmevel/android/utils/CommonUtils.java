/*
 * Static switches read by the question pages and image dialogs, plus two helpers for unique view
 * ids and readable byte counts.
 */
package com.selmevel.android.utils;

import android.view.View;

import java.util.Locale;

public class CommonUtils {

    /**
     * The demo banner on the question pages; off.
     */
    public static boolean enabled = false;

    /**
     * The zoom button of the image dialogs.
     */
    public static boolean flag = true;

    /**
     * Inline images open a zoom dialog when tapped.
     */
    public static boolean imageZoom = true;

    /**
     * A view id that no other view uses.
     */
    public static int nextId() {
        return View.generateViewId();
    }

    /**
     * A byte count as text, such as "512 B", "1.5 KB" or "2.0 MB"; si counts in thousands instead
     * of 1024s.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Counts below one unit, zero and negatives included, are printed as they are with " B".
        if (bytes < unit)
            return bytes + " B";
        double value = bytes;
        int exp = 0;
        // Divides until under one unit, and exp stops at 6 so charAt stays within the six letters.
        while (value >= unit && exp < 6) {
            value /= unit;
            exp++;
        }
        // Example, si false: 1536 becomes 1.5 after one division, exp 1, letter K, giving "1.5
        // KiB"; si true with 2,000,000 gives "2.0 MB".
        return String.format(Locale.US, "%.1f %s%sB", value, "KMGTPE".charAt(exp - 1), si ? "" : "i");
    }
}

/*
 * Reads screen geometry from the context's resources, window manager and configuration, converts
 * dp to pixels and keeps one process-wide text size in sp. Every text-size getter returns that one
 * value, or four less for the small size, so they all change together when setTextSize is called.
 * Calls made before the size is set see the default of 18. Several methods are plain aliases of
 * others and give identical results.
 */
package com.selmevel.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Sizes of the screen and of the text the pages use. Text sizes are in sp; the user's size is set
 * by the exam screen from the text_size preference.
 */
public class DisplayUtils {

    /**
     * Static, so it outlives any one screen; setTextSize stores any value as given.
     */
    private static int textSize = 18;

    public static Point getWindowSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static Point getScreenSize(Context context) {
        // The metrics follow the current orientation, so width and height swap on rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getDisplaySize(Context context) {
        return getScreenSize(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Images are scaled up to the screen's density at most.
     */
    public static float getScaleFactor(Context context) {
        // Example: density 2.0 on a 320 dpi screen means an image is at most doubled there.
        return getDensity(context);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 48 dp at density 1.5 is 72 px, and 5 dp at 1.5 is 7.5,
        // giving 8.
        return Math.round(dp * getDensity(context));
    }

    public static int dpToPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getTextSize() {
        return textSize;
    }

    public static void setTextSize(int size) {
        textSize = size;
    }

    public static int getFontSize() {
        return textSize;
    }

    public static int getBaseTextSize() {
        return textSize;
    }

    public static int getBodyTextSize() {
        return textSize;
    }

    public static int getSmallTextSize() {
        // 14 at the default of 18.
        return textSize - 4;
    }

    /**
     * The preferred height of a list row, in px.
     */
    public static int getListItemHeight(Context context) {
        return dpToPx(context, 48);
    }

    public static int getBaseItemHeight(Context context) {
        return getListItemHeight(context);
    }

    /**
     * Under 480 dp wide.
     */
    public static boolean isSmallScreen(Context context) {
        // screenWidthDp follows the current orientation, so the same device may count as small in
        // portrait and not in landscape.
        return context.getResources().getConfiguration().screenWidthDp < 480;
    }

    /**
     * Under 360 dp wide.
     */
    public static boolean isVerySmallScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The view as it is drawn, in a new bitmap.
     */
    public static Bitmap captureView(View view) {
        // Each side is at least 1 px, as createBitmap refuses a zero size; a view not laid out yet
        // gives a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the view and its children as they are now; the caller owns the bitmap returned.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

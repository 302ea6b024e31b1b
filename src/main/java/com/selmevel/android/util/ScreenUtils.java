/*
 * Thin static forwarders to DisplayUtils: the default display's size and the scale factor, which
 * is the screen density.
 */
package com.selmevel.android.util;

import android.content.Context;
import android.graphics.Point;

import com.selmevel.android.utils.DisplayUtils;

public class ScreenUtils {

    public static Point getWindowSize(Context context) {
        return DisplayUtils.getWindowSize(context);
    }

    public static float getDisplayScale(Context context) {
        return DisplayUtils.getScaleFactor(context);
    }
}

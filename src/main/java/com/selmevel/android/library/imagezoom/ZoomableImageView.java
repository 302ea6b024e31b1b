/*
 * An ImageViewTouch built from code, with no attribute set, whose viewport is always reported from
 * the origin so the image is fitted within the view's own width and height.
 */
package com.selmevel.android.library.imagezoom;

import android.content.Context;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * An image that can be zoomed and panned, made in code.
 */
public class ZoomableImageView extends ImageViewTouch {

    public ZoomableImageView(Context context) {
        super(context, null);
    }

    /**
     * The library is handed the view's place in its parent, which inside a pager holds the page's
     * offset; the image is placed in the view's own bounds instead.
     */
    @Override
    protected void onViewPortChanged(float left, float top, float right, float bottom) {
        // Example: a page at left 1080, right 2160 in a pager passes 0, 0, 1080 and its height.
        super.onViewPortChanged(0, 0, right - left, bottom - top);
    }
}

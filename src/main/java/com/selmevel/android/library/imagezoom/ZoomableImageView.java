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
}

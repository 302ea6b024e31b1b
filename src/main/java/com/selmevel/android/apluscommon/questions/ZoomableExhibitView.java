package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.view.MotionEvent;

import com.selmevel.android.library.imagezoom.ZoomableImageView;

class ZoomableExhibitView extends ZoomableImageView {
    final ExhibitPagerAdapter owner;

    ZoomableExhibitView(ExhibitPagerAdapter owner, Context context) {

        super(context);

        this.owner = owner;
    }

    @Override
    public void onZoom(float scale) {
        super.onZoom(scale);

        // true while the scale stays at the initial (minimum) scale
        float initialMinScale = getMinScale();

        // This is true only while the scale is within 1% of the minimum scale. For example, a
        // minimum of 0.5 gives a range of 0.495 to 0.505.
        owner.zoomed = (scale > initialMinScale * 0.99f && scale < initialMinScale * 1.01f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // let the pager swipe only while the image is at its initial scale
        getParent().requestDisallowInterceptTouchEvent(!owner.zoomed);

        return super.onTouchEvent(event);
    }
}

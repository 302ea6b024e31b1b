/*
 * A linear layout that always takes the fixed width and height given at construction, whatever
 * size its parent offers.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

class FixedSizeLayout extends LinearLayout {
    private final int width;
    private final int height;
    final BackgroundImageDialog owner;

    FixedSizeLayout(BackgroundImageDialog owner, Context context, int width, int height) {
        super(context);

        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        setMeasuredDimension(w, h);
        // Children are measured against the same exact specs, so they see the fixed size as their
        // available space.
        super.onMeasure(w, h);
    }
}

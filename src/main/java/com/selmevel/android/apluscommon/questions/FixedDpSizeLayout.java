/*
 * A RelativeLayout whose size is always width by height in density-independent units. These are
 * converted to pixels on every measure pass, whatever size the parent offers.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.widget.RelativeLayout;

class FixedDpSizeLayout extends RelativeLayout {
	/**
	 * Kept for the dialog that creates this layout; nothing in this class reads it.
	 */
	final PointerImageDialog owner;
	private final int width;
	private final float density;
	private final int height;

	/**
	 * w and h are dp values and d is pixels per dp. For example, d is 2.0 on a 320 dpi screen, so
	 * 100 dp becomes 200 px.
	 */
	FixedDpSizeLayout(PointerImageDialog own, Context context, int w, float d, int h) {
		super(context);
		owner = own;
		width = w;
		density = d;
		height = h;
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored and the size is fixed at width and height times density,
        // rounded to the nearest pixel. Example: 101 at density 1.5 is 151.5, plus 0.5 gives 152.
        int w = MeasureSpec.makeMeasureSpec((int)(width * density + 0.5), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec((int)(height * density + 0.5), MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
        // Passing the same exact specs to super makes the children measure against the fixed size.
        super.onMeasure(w, h);
    }
}

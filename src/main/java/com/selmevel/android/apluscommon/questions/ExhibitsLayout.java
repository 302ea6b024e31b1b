/*
 * Fixes the exhibit area to the width and height given at construction, whatever size the parent
 * offers. The dialog passes 90% and 80% of the window.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout that always measures to a fixed size.
 */
class ExhibitsLayout extends LinearLayout {

	private final ExhibitsDialog owner;
	private final int width;
	private final int height;

	ExhibitsLayout(ExhibitsDialog owner, Context context, int width, int height) {
		super(context);
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// always measure to the fixed size
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		// The parent measure still runs with the exact specs, so children such as the pager are
		// measured within the fixed box.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}

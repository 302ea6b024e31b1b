/*
 * Sizes the question area to the scaled question image from the dialog's imageWidth, imageHeight
 * and scale, so setQuestion must run before measuring. For example, 800 by 600 at scale 0.5
 * measures 400 by 300.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.widget.RelativeLayout;

class ScaledImageLayout extends RelativeLayout {

	private final PlaceQuestionDialog owner;

	ScaledImageLayout(PlaceQuestionDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		// force the exact size of the scaled question image
		widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(owner.imageWidth * owner.scale + 0.5), MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(owner.imageHeight * owner.scale + 0.5), MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}

/*
 * Image view that places itself at the user's answer point each time it draws. It converts the
 * question's coordinates to pixels with the scale given at construction.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class PositionedImageView extends ImageView {
	private final float scale;
	final PointerImageDialog host;

	@Override
	protected void onDraw(Canvas canvas) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
		
		// The margins position the view inside a RelativeLayout, so its params must be
		// RelativeLayout.LayoutParams; for example, an answer X of 120 at scale 1.5 gives a left
		// margin of 180.
		params.leftMargin = (int)(host.question.getUserAnswerX() * scale);
		params.topMargin = (int)(host.question.getUserAnswerY() * scale);
		
		this.setLayoutParams(params);
		super.onDraw(canvas);
	}
	
	PositionedImageView(PointerImageDialog host, Context context, float scale) {
		super(context);
		
		this.host = host;
		this.scale = scale;
	}
}

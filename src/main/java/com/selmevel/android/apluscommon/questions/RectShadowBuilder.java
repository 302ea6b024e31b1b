/*
 * Draws the drag shadow as the dragged view's normal image with a 2-pixel red border around the
 * whole shadow canvas, the same outline used for a selected region.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class RectShadowBuilder extends View.DragShadowBuilder {

    Paint paint = new Paint();
    final DragStartListener touchListener;

	RectShadowBuilder(DragStartListener touchListener, View view) {
		super(view);
		this.touchListener = touchListener;
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		super.onDrawShadow(canvas);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setColor(0xffff0000);
    	paint.setStrokeWidth(2);
    	canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
	}
	
}

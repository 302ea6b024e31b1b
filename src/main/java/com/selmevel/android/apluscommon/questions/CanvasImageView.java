/*
 * An ImageView that hands all its drawing to its owning CanvasQuestionView, which paints lines,
 * objects and connectors straight onto the view's canvas.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

class CanvasImageView extends ImageView {
	final CanvasQuestionView fragment;
	CanvasImageView(CanvasQuestionView fragment, Context context){
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		fragment.drawOnCanvas(canvas);
	}

}

/*
 * Redraws one answer region each time the view tree is laid out, which selectView, clearSelection
 * and hoverView trigger through requestLayout. It shows the cut-out piece for the region's current
 * answer, or a transparent bitmap, both scaled by the dialog's scale. It draws a red outline when
 * the region is selected and a red cross when it is hovered, places the view at the scaled rect
 * position, and decides whether it acts as a drag source or a drop target.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.selmevel.android.vcelibrary.VQuestion2.Rect;

class RectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final PlaceQuestionDialog owner;
	private final Rect rect;
	private final ImageView imageView;
	private final View.OnTouchListener touchListener;
	private final View.OnDragListener dragListener;
	Paint paint;
	
	RectLayoutListener(PlaceQuestionDialog owner, Rect rect, ImageView imageView, View.OnTouchListener touchListener, View.OnDragListener dragListener) {
		this.owner = owner;
		this.rect = rect;
		this.imageView = imageView;
		this.touchListener = touchListener;
		this.dragListener = dragListener;
		this.paint = new Paint();
	}
	
	@Override
	public void onGlobalLayout() {
		Bitmap bitmap;
		
		// this image's view is dependent on the current value set for this image 
		int i = rect.getUserAnswer();
		// A negative answer means nothing is placed; a null entry marks a non-choice rect, which
		// has no piece.
		if ((i < 0) || (owner.rectBitmaps.get(i) == null)) {
			// nothing placed here: just set a transparent bitmap
			bitmap = Bitmap.createBitmap((int)(rect.getWidth() * owner.scale + 0.5), (int)(rect.getHeight() * owner.scale + 0.5), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0);
		}
		else {
			// show the piece cut out for the placed answer, scaled
			bitmap = Bitmap.createScaledBitmap((Bitmap)owner.rectBitmaps.get(i), (int)(rect.getWidth() * owner.scale + 0.5), (int)(rect.getHeight() * owner.scale + 0.5), true);
		}
		
		if (((Integer)imageView.getTag()) == owner.selectedIndex) {
			Canvas canvas = new Canvas(bitmap);
        	paint.setStyle(Paint.Style.STROKE);
        	paint.setColor(0xffff0000);
        	paint.setStrokeWidth(2);
        	canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
		}
		
		if (((Integer)imageView.getTag()) == owner.hoveredIndex) {
			Canvas canvas = new Canvas(bitmap);
        	paint.setStyle(Paint.Style.STROKE);
        	paint.setColor(0xffff0000);
        	paint.setStrokeWidth(2);
        	paint.setAntiAlias(true);
        	paint.setStrokeCap(Paint.Cap.ROUND);
        	canvas.drawLine(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        	canvas.drawLine(bitmap.getWidth(), 0, 0, bitmap.getHeight(), paint);
		}
		
		imageView.setImageBitmap(bitmap);
		imageView.setX(rect.getX() * owner.scale);
		imageView.setY(rect.getY() * owner.scale);
		// In multiple-instance questions the choice pieces stay draggable. Otherwise only filled
		// regions are draggable, and the rest accept drops.
		if ((owner.question.isMultipleInstance() && rect.isChoice()) || (!owner.question.isMultipleInstance() && rect.getUserAnswer() >= 0)) {
			imageView.setOnTouchListener(touchListener);
			imageView.setOnDragListener(null);
		} else {
			imageView.setOnTouchListener(null);
			imageView.setOnDragListener(dragListener);
		}		
	}
}

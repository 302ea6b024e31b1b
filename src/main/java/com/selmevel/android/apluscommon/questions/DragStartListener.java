/*
 * Starts a drag when a region is touched: it marks the touched view as selected, records that
 * view's index and current answer in the dialog, then begins the drag with a red-outlined shadow.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.MotionEvent;
import android.view.View;

class DragStartListener implements View.OnTouchListener {

	private final PlaceQuestionDialog owner;

	DragStartListener(PlaceQuestionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.selectView(v);
		View.DragShadowBuilder shadowBuilder = new RectShadowBuilder(this, v);
		owner.dragIndex = (Integer)v.getTag();
		owner.dragValue = owner.question.getRect(owner.dragIndex).getUserAnswer();
		v.startDrag(null, shadowBuilder, null, 0);
		return true;
	}
}

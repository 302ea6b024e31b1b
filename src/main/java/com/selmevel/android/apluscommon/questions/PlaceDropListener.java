/*
 * Drop-target logic for a select-and-place question. Each target view's tag holds its rect index.
 * The dialog's dragValue is both looked up as a rect, for its group, and stored as the new answer.
 * dragIndex names the source rect, which is emptied on a move. Group indexes decide whether a
 * hovered target is highlighted as valid and whether a drop is accepted.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion2;

class PlaceDropListener implements View.OnDragListener {

	private final PlaceQuestionDialog owner;

	PlaceDropListener(PlaceQuestionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		
		//Handle each of the expected events
		switch (event.getAction()) {
		
		// Returning true here keeps this view receiving the rest of this drag's events.
		case DragEvent.ACTION_DRAG_STARTED:
			return true;

		case DragEvent.ACTION_DRAG_ENTERED:
			// highlight a target of the same group, otherwise mark it as rejected
			if (owner.question.getRect((Integer)v.getTag()).getGroupIndex() == owner.question.getRect(owner.dragValue).getGroupIndex()) {
				owner.selectView(v);
			} else {
				owner.hoverView(v);
			}
			return true;
		
        case DragEvent.ACTION_DRAG_EXITED:
			owner.clearSelection(v);
			return true;

		case DragEvent.ACTION_DRAG_ENDED:
			owner.clearSelection(v);
			return true;
		
        case DragEvent.ACTION_DROP:
    		VQuestion2.Rect dropRect = owner.question.getRect((Integer)v.getTag());
    		if (dropRect.getGroupIndex() == owner.question.getRect(owner.dragValue).getGroupIndex()) {
    			// Single-instance pieces move, so the source region is emptied. Multiple-instance
    			// sources keep theirs.
    			if (!owner.question.isMultipleInstance()) {
    				owner.question.getRect(owner.dragIndex).setUserAnswer(-1);
    			}
    			// For example, dragging value 4 from rect 1 onto rect 6 in the same group sets
    			// rect 6's answer to 4. It also sets rect 1's answer to -1 unless the question
    			// allows multiple instances.
    			dropRect.setUserAnswer(owner.dragValue);
    			return true;
    		}
    		
		// A drop on another group falls through to here and is rejected with false.
		default:
			break;
		}
		
		return false;
	}
}

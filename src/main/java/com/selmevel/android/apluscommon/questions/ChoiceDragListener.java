/*
 * Handles drags over the choice list while a choice drag index is pending. It highlights the list
 * on enter and restores it on exit. On drop it removes the dragged index from the user's answers
 * and refreshes the view.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion5;

class ChoiceDragListener implements View.OnDragListener {
	final ReorderQuestionView view;

	@Override
	public boolean onDrag(View v, DragEvent event) {

		// With no pending index it declines the drag, so this view gets none of that drag's later
		// events.
		if (view.dragChoiceIndex == -1) return false;
		
		boolean result = false;
		
		switch(event.getAction()) {
		case (DragEvent.ACTION_DRAG_STARTED):
			result = true;
			break;
		case (DragEvent.ACTION_DRAG_ENTERED):
			v.setBackgroundResource(ReorderQuestionView.hoverShape);
			result = true;
			break;
		case (DragEvent.ACTION_DRAG_EXITED):
			v.setBackgroundResource(ReorderQuestionView.normalBackground);
			result = true;
			break;
		case (DragEvent.ACTION_DROP):
			
			v.setBackgroundResource(ReorderQuestionView.normalBackground);
			
			VQuestion5 vquestion = (VQuestion5)view.getQuestion();
			// The pending index is removed from the answers and then reset to -1 after the
			// refresh, so a later drop with no new drag is declined.
			vquestion.removeAnswer(view.dragChoiceIndex);
			
			view.refresh();
			
			view.dragChoiceIndex = -1;
			result = true;
			
			break;
		}
		return result;
	}
	ChoiceDragListener(ReorderQuestionView view) {
		this.view = view;
	}
}

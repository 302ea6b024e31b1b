/*
 * Highlights answer-tree rows while a drag passes over them. It reacts only to rows whose item is
 * marked, and only while the question has a pending answer or selection drag index.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.apluscommon.objects.VListView;

class AnswerDragListener implements View.OnDragListener {
	final AnswerListAdapter adapter;

	@Override
	public boolean onDrag(View v, DragEvent event) {
		
		// With both indexes at -1 no drag is pending, so it returns false; returning false on
		// ACTION_DRAG_STARTED stops this view from getting the rest of that drag's events.
		if (adapter.question.draggedAnswerIndex == -1 && adapter.question.draggedSelectIndex == -1) return false;
		
		int position = (Integer)v.getTag();
		int modelPosition = (Integer)adapter.question.answerNodes.visibleIndexes.get(position);
		AnswerItem item = (AnswerItem)adapter.question.answerNodes.get(modelPosition);
		
		switch(event.getAction()) {
		case DragEvent.ACTION_DRAG_STARTED:
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			if (item.isMarked()) v.setBackgroundResource(VListView.hoverBackground);
			return true;
		case DragEvent.ACTION_DRAG_EXITED:
			if (item.isMarked()) v.setBackgroundResource(VListView.defaultBackground);
			return true;
		}
		// Drops and other actions are not handled here, so they are reported as not consumed.
		return false;
	}
	
	AnswerDragListener(AnswerListAdapter adapter) {
		this.adapter = adapter;
	}
}

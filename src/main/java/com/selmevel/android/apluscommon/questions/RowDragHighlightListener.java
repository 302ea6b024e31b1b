/*
 * A row-level drag listener for the draggable lists. It checks the fragment's two drag indexes,
 * which are both -1 when no drag from these lists is running. While a drag runs, it paints a row
 * with the shared VListView backgrounds as the drag enters and leaves. Drops and drag-end events
 * fall through and return false, so drops are never accepted here.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.apluscommon.objects.VListView;

/**
 * Highlights a row while a drag hovers over it. It handles only highlighting; every other action
 * returns false.
 */
class RowDragHighlightListener implements View.OnDragListener {
	final DraggableListAdapter adapter;

	RowDragHighlightListener(DraggableListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Declined when no drag started from these lists.
		if (adapter.fragment.dragAnswerIndex == -1 && adapter.fragment.dragChoiceIndex == -1) {
			return false;
		}
		final int action = event.getAction();
		switch (action) {
		// Needed to receive the ENTERED and EXITED events that follow.
		case DragEvent.ACTION_DRAG_STARTED:
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			v.setBackgroundResource(VListView.highlightedBackground);
			return true;
		case DragEvent.ACTION_DRAG_EXITED:
			v.setBackgroundResource(VListView.defaultBackground);
			return true;
		}
		return false;
	}
}

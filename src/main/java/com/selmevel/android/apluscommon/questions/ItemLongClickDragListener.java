/*
 * On a long press, selects the row, makes its answer id the focused answer, starts a drag with the
 * row as its shadow, and records the id in dragChoiceIndex so ReorderDragListener can move that
 * answer on drop.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

class ItemLongClickDragListener implements AdapterView.OnItemLongClickListener {
	final ReorderQuestionView fragment;

	ItemLongClickDragListener(ReorderQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		final int currentId = (Integer) v.getTag(R.id.TAG_CURRENTID);
		VListView listView = (VListView) parent;
		listView.setSelectedPosition(position);
		final VQuestion5 question = (VQuestion5) fragment.getQuestion();
		question.setUserFocusedAnswer(currentId);
		final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
		v.startDrag(null, shadowBuilder, null, 0);
		fragment.dragChoiceIndex = currentId;
		fragment.updateButtons();
		// Returning true consumes the long press so no click follows it.
		return true;
	}
}

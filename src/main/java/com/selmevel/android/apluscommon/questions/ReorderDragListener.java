/*
 * Handles drops on a list. Drags are only taken while dragAnswerIndex or dragChoiceIndex is set; a
 * drop maps its point to a row. A pending dragAnswerIndex is inserted at that row's answer, or
 * appended when no row is hit; a dragChoiceIndex moves that answer relative to the row's answer.
 * The index is then reset to -1 and the panel refreshed.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

class ReorderDragListener implements View.OnDragListener {
	final ReorderQuestionView fragment;

	ReorderDragListener(ReorderQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		if (fragment.dragAnswerIndex == -1 && fragment.dragChoiceIndex == -1) {
			return false;
		}
		final int action = event.getAction();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			// Returning true here is what lets this view receive the later drop.
			return true;
		case DragEvent.ACTION_DROP:
			final VListView listView = (VListView) v;
			final int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
			VQuestion5 question = (VQuestion5) fragment.getQuestion();
			if (fragment.dragAnswerIndex > -1) {
				if (position > -1) {
					final int userAnswer = question.getUserAnswer(position);
					question.insertAnswer(fragment.dragAnswerIndex, userAnswer);
				} else {
					question.addAnswer(fragment.dragAnswerIndex);
				}
				fragment.dragAnswerIndex = -1;
			} else {
				if (position > -1) {
					final int userAnswer = question.getUserAnswer(position);
					question.moveAnswer(fragment.dragChoiceIndex, userAnswer);
				}
				fragment.dragChoiceIndex = -1;
			}
			fragment.refresh();
			return true;
		}
		return false;
	}
}

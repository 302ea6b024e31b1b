/*
 * Starts dragging a choice row on long press. It selects the row, records its model index as the
 * focused choice and as the question view's dragAnswerIndex, then refreshes the buttons.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

class AnswerLongClickListener implements AdapterView.OnItemLongClickListener {
	final ReorderQuestionView question;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The model index comes from the TAG_CURRENTID tag, not from position; position only
		// drives the list's selection.
		int modelIndex = (Integer)view.getTag(R.id.TAG_CURRENTID);
		
		((VListView)parent).setSelectedPosition(position);

		((VQuestion5)question.getQuestion()).setUserFocusedChoice(modelIndex);
		
		view.startDrag(null, new View.DragShadowBuilder(view), null, 0);
		question.dragAnswerIndex = modelIndex;
		
		question.updateButtons();
		
		// Returning true consumes the long press.
		return true;
	}
	
	AnswerLongClickListener(ReorderQuestionView question) {
		this.question = question;
	}
}

/*
 * Handles Yes in the reorder reset dialog. It ignores the button id, so it must only be attached
 * to the positive button. It reaches the ReorderQuestionView, its question and its context through
 * the click listener's question field. The cast requires that question to be a VQuestion5.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion5;

class ReorderResetConfirmListener implements DialogInterface.OnClickListener {
	final ReorderResetClickListener listener;

	@Override
	public void onClick(DialogInterface dialog, int button) {
		// Every user answer is removed, and then the lists are rebuilt to match before the toast
		// shows.
		VQuestion5 question = (VQuestion5)listener.question.getQuestion();
		
		question.resetAnswers();
		listener.question.refresh();
		
		Toast.makeText(listener.question.context, listener.question.context.getText(R.string.q5_toast_all_answers_removed), Toast.LENGTH_SHORT).show();
	}
	
	ReorderResetConfirmListener(ReorderResetClickListener listener) {
		this.listener = listener;
	}
}

/*
 * Opens a PlaceQuestionDialog for the panel's question and context on click; the context is cast
 * to FragmentActivity to reach its fragment manager, so it must be one.
 */
package com.selmevel.android.apluscommon.questions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion2;

class Question2ButtonListener implements View.OnClickListener {
	final ShowQuestion2 question;
	
	Question2ButtonListener(ShowQuestion2 q) {
		question = q;
	}
	
	@Override
	public void onClick(View view) {
		PlaceQuestionDialog image = new PlaceQuestionDialog();
		image.setQuestion((VQuestion2) question.getQuestion(), question.context);
		image.show(((FragmentActivity) question.context).getSupportFragmentManager().beginTransaction(), "dialog");
	}
}

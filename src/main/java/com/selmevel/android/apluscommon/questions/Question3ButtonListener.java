/*
 * Shows a PointerImageDialog for the panel's question on click; the panel's context is cast to
 * FragmentActivity to reach its support fragment manager, so it must be one.
 */
package com.selmevel.android.apluscommon.questions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion3;

class Question3ButtonListener implements View.OnClickListener {
	final ShowQuestion3 question;
	
	Question3ButtonListener(ShowQuestion3 q) {
		question = q;
	}
	
	@Override
	public void onClick(View view) {
		PointerImageDialog image = new PointerImageDialog();
		image.setQuestion((VQuestion3) question.getQuestion());
		image.show(((FragmentActivity) question.context).getSupportFragmentManager().beginTransaction(), "dialog");
	}
}

/*
 * Opens the case study for the owner's current question in a TextQuestionDialog, shown through the
 * fragment manager of the owner's activity.
 */
package com.selmevel.android.apluscommon.questions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class RadioCaseStudyListener implements View.OnClickListener {
	final RadioQuestionView owner;

	RadioCaseStudyListener(RadioQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextQuestionDialog frag = new TextQuestionDialog();
		frag.setQuestion(owner.getQuestion());
		// The owner's context must be a FragmentActivity, or this cast fails.
		frag.show(((FragmentActivity) owner.context).getSupportFragmentManager().beginTransaction(),
				"dialog");
	}
}

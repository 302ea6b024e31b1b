/*
 * Opens a second dialog that shows the question's background image by name, through the hosting
 * activity's support fragment manager. When the question has no background image name, the click
 * does nothing.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {

	private final PlaceQuestionDialog owner;

	ZoomClickListener(PlaceQuestionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String currentQuestionName = owner.question.getBackgroundImageName();
		if (currentQuestionName != null) {
	        android.support.v4.app.FragmentManager fm = owner.getActivity().getSupportFragmentManager();
	        BackgroundImageDialog bid = new BackgroundImageDialog();
	        bid.setBackgroundImageName(owner.question.getBackgroundImageName());
	        bid.show(fm.beginTransaction(), "dialog");
		}
	}
}

/*
 * Closes the case-study text dialog when its OK button is clicked, with no other effect.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class TextDismissListener implements View.OnClickListener {

	private final TextQuestionDialog owner;

	TextDismissListener(TextQuestionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}

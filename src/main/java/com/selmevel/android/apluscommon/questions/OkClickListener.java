/*
 * Dismisses the place-question dialog when OK is clicked; the answers already stored in the
 * question's rects are left as they are.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	private final PlaceQuestionDialog owner;

	OkClickListener(PlaceQuestionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// close the dialog
        owner.dismiss();
	}
}

/*
 * Closes the exhibits dialog when its OK button is clicked; nothing else is changed.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class ExhibitsDismissListener implements View.OnClickListener {

	private final ExhibitsDialog owner;

	ExhibitsDismissListener(ExhibitsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}

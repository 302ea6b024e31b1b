/*
 * Clears every rect answer of the question on the positive button and then asks the layout to lay
 * out again. Both buttons share this listener, so the button id alone decides whether anything
 * happens.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

class PlaceResetConfirmListener implements DialogInterface.OnClickListener {

	private final PlaceResetClickListener owner;
	private final RelativeLayout rl;

	PlaceResetConfirmListener(PlaceResetClickListener owner, RelativeLayout rl) {
		this.owner = owner;
		this.rl = rl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only Yes clears the answers. No matches no case, so the dialog simply closes.
		switch (which) {
        case AlertDialog.BUTTON_POSITIVE:
    		owner.owner.question.getRects().resetAnswers();
			// relayout so that each rect view repaints
			rl.requestLayout();
			break;
		}
	}
}

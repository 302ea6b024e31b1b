package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

class ResetConfirmListener4 implements DialogInterface.OnClickListener {

	private final ResetClickListener3 owner;
	private final RelativeLayout rl;

	ResetConfirmListener4(ResetClickListener3 owner, RelativeLayout rl) {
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

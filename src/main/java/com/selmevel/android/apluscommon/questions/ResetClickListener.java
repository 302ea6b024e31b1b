package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.DrawableIds;
import com.selmevel.android.apluscommon.ResString;
import com.selmevel.android.apluscommon.ResStyle;

// Confirm to remove and/or reset tree
class ResetClickListener implements View.OnClickListener {
	final ShowQuestion4 question;
	
	ResetClickListener(ShowQuestion4 q) {
		question = q;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is not cancelable, so it closes only through yes or no. Yes resets everything
		// through ResetConfirmListener and no just dismisses.
		new AlertDialog.Builder(question.context, ResStyle.Dialog_Alert).setIcon(DrawableIds.ic_dialog_alert)
					.setTitle(ResString.q4_help_title)
					.setMessage(ResString.q4_are_you_sure)
					.setCancelable(false)
					.setPositiveButton(ResString.yes,  new ResetConfirmListener(this))
					.setNegativeButton(ResString.no,  new ResetCancelListener(this))
					.show();
	}
}

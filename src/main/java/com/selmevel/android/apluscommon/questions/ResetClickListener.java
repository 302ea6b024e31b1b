/*
 * Asks for confirmation before resetting the tree: Yes is routed to ResetConfirmListener and No to
 * ResetCancelListener.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.R;

// Confirm to remove and/or reset tree
class ResetClickListener implements View.OnClickListener {
	final ShowQuestion4 question;
	
	ResetClickListener(ShowQuestion4 q) {
		question = q;
	}
	
	@Override
	public void onClick(View view) {
		// setCancelable(false) forces a choice between Yes and No, because back presses and
		// outside taps do not dismiss the dialog.
		new AlertDialog.Builder(question.context, R.style.Dialog_Alert).setIcon(R.drawable.ic_dialog_alert)
					.setTitle(R.string.q4_help_title)
					.setMessage(R.string.q4_are_you_sure)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,  new ResetConfirmListener(this))
					.setNegativeButton(R.string.no,  new ResetCancelListener(this))
					.show();
	}
}

/*
 * Shows a new reset dialog for a reorder question on every tap, with new yes and no listeners each
 * time. Both listeners hold this object and through it reach the ReorderQuestionView and its
 * context.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.R;

/**
 * Asks for confirmation before clearing answers. The dialog cannot be cancelled, so only yes or no
 * closes it.
 */
class ReorderResetClickListener implements View.OnClickListener {
	final ReorderQuestionView question;
	
	@Override
	public void onClick(View v) {		
		new AlertDialog.Builder(question.context, R.style.Dialog_Alert)
			.setIcon(R.drawable.ic_dialog_alert)
			.setTitle(R.string.q5_help_title)
			.setMessage(R.string.q5_are_you_sure)
			.setCancelable(false)
			.setPositiveButton(R.string.yes, new ReorderResetConfirmListener(this))
			.setNegativeButton(R.string.no, new ReorderResetCancelListener(this))
			.show();
		
	}

	ReorderResetClickListener(ReorderQuestionView question) {
		this.question = question;
	}
}

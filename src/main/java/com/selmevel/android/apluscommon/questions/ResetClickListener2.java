package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.DrawableIds;
import com.selmevel.android.apluscommon.ResString;
import com.selmevel.android.apluscommon.ResStyle;

/**
 * Asks for confirmation before clearing answers. The dialog cannot be cancelled, so only yes or no
 * closes it.
 */
class ResetClickListener2 implements View.OnClickListener {
	final ReorderQuestionView question;
	
	@Override
	public void onClick(View v) {		
		new AlertDialog.Builder(question.context, ResStyle.Dialog_Alert)
			.setIcon(DrawableIds.ic_dialog_alert)
			.setTitle(ResString.q5_help_title)
			.setMessage(ResString.q5_are_you_sure)
			.setCancelable(false)
			.setPositiveButton(ResString.yes, new ResetConfirmListener2(this))
			.setNegativeButton(ResString.no, new ResetCancelListener2(this))
			.show();
		
	}

	ResetClickListener2(ReorderQuestionView question) {
		this.question = question;
	}
}

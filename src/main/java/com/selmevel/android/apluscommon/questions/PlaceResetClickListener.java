/*
 * Opens the confirmation dialog for resetting a select-and-place question. The confirm listener is
 * made once in the constructor, with the layout holding the rect views, and is reused for every
 * dialog. That listener reaches the question through this object's owner field.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevel.android.apluscommon.R;

class PlaceResetClickListener implements View.OnClickListener {

	final PlaceQuestionDialog owner;
	private final Context context;
	/**
	 * This field is not final. Whatever it holds when the button is tapped is used for both dialog
	 * buttons.
	 */
	DialogInterface.OnClickListener confirmListener;

	PlaceResetClickListener(PlaceQuestionDialog owner, Context context, RelativeLayout rl) {
		this.owner = owner;
		this.context = context;
		this.confirmListener = new PlaceResetConfirmListener(this, rl);
	}

	@Override
	public void onClick(View v) {
		// The dialog is not cancelable, so it closes only through Yes or No. Both buttons share
		// confirmListener, which acts only on the positive one.
		new AlertDialog.Builder(context, R.style.Dialog_Alert)
			.setIcon(R.drawable.ic_dialog_alert)
			.setTitle(R.string.q2_select_and_place)
			.setMessage(R.string.q2_are_you_sure)
			.setCancelable(false)
			.setPositiveButton(R.string.yes, confirmListener)
			.setNegativeButton(R.string.no, confirmListener)
			.show();
	}
}

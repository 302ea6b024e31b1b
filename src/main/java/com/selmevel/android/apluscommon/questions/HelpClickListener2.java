package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.DrawableIds;
import com.selmevel.android.apluscommon.ResString;
import com.selmevel.android.apluscommon.ResStyle;

/**
 * Shows the confirmation dialog for clearing all connections.
 */
class HelpClickListener2 implements View.OnClickListener {
	final CanvasQuestionView fragment;

	HelpClickListener2(CanvasQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ask for confirmation before removing all connections
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context, ResStyle.Dialog_Alert);
		// Not cancelable, so back or an outside tap cannot dismiss it; the user must choose yes or
		// no.
		builder.setIcon(DrawableIds.ic_dialog_alert).setTitle(ResString.q7_help_title).setMessage(ResString.q7_are_you_sure).setCancelable(false).setPositiveButton(ResString.yes, new ClearConnectionsListener(this)).setNegativeButton(ResString.no, new DialogCancelListener(this)).show();
	}
}

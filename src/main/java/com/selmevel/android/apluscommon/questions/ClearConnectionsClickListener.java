/*
 * Handles the clear button of a connection question by asking for confirmation first. Yes goes to
 * ClearConnectionsListener and No to DialogCancelListener. Both are given this object, which
 * exposes the CanvasQuestionView as its fragment field; the dialog also takes that view's context.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;

import com.selmevel.android.apluscommon.R;

/**
 * Shows the confirmation dialog for clearing all connections.
 */
class ClearConnectionsClickListener implements View.OnClickListener {
	final CanvasQuestionView fragment;

	ClearConnectionsClickListener(CanvasQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ask for confirmation before removing all connections
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context, R.style.Dialog_Alert);
		// Not cancelable, so back or an outside tap cannot dismiss it; the user must choose yes or
		// no.
		builder.setIcon(R.drawable.ic_dialog_alert).setTitle(R.string.q7_help_title).setMessage(R.string.q7_are_you_sure).setCancelable(false).setPositiveButton(R.string.yes, new ClearConnectionsListener(this)).setNegativeButton(R.string.no, new DialogCancelListener(this)).show();
	}
}

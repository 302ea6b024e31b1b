package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selmevel.android.vcelibrary.Vce;

/**
 * Checks the typed password: a match starts the retake that waits for it; otherwise Retry asks
 * again and Cancel runs the given listener.
 */
class PasswordCheckListener implements DialogInterface.OnClickListener {
	final HistoryFragment fragment;
	private final EditText input;
	private final DialogInterface.OnClickListener cancelListener;

	PasswordCheckListener(HistoryFragment fragment, EditText input, DialogInterface.OnClickListener cancelListener) {
		this.fragment = fragment;
		this.input = input;
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (input.getText().toString().equals(Vce.current.getPassword())) {
			fragment.startPending();
		} else {
			new AlertDialog.Builder(((Dialog) dialog).getContext())
				.setTitle(R.string.error)
				.setIcon(R.drawable.ic_dialog_alert)
				.setMessage(R.string.password_incorrect)
				.setPositiveButton(R.string.cancel, cancelListener)
				.setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface retry, int id) {
						fragment.showPasswordDialog();
					}
				})
				.show();
		}
	}
}

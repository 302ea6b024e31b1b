/*
 * Handles the confirm button of a password dialog. It reads the EditText, compares the text with
 * the current document's password, and either cancels that dialog or raises an error dialog with
 * Cancel and Retry. The Retry listener is given this instance, and the Cancel button gets
 * successListener unchanged.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.selmevel.android.vcelibrary.Vce;

/**
 * Checks the typed password. A match cancels the dialog, which fires askPassword's cancel handler
 * and launches the pending exam.
 */
class StatesPasswordCheckListener implements DialogInterface.OnClickListener {
	
	final StatesFragment fragment;
	
	private final EditText input;
	/**
	 * This is put on the error dialog's Cancel button. It is never called when the password
	 * matches.
	 */
	private final DialogInterface.OnClickListener successListener;
	
	StatesPasswordCheckListener(StatesFragment fragment, EditText input, DialogInterface.OnClickListener successListener) {
		this.fragment=fragment;
		this.input=input;
		this.successListener=successListener;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		// The Editable is turned into a String here, so the comparison sees the text as it was
		// when the button was tapped.
		String text = input.getText().toString();
		
		// Exact, case-sensitive match. Vce.current was non-null when the dialog was raised.
		boolean finalCheck = text.equals(Vce.current.getPassword());
		
		if (finalCheck) {			
			dialog.cancel();
		} else {
			// On mismatch, Cancel runs the passed listener (from askPassword it finishes the
			// activity), and Retry asks again.
			new AlertDialog.Builder(((Dialog) dialog).getContext())
			.setTitle(R.string.error)
			.setIcon(R.drawable.ic_dialog_alert)
			.setMessage(R.string.password_incorrect)
			.setPositiveButton(R.string.cancel,successListener)
			.setNegativeButton(R.string.retry,new RetryPasswordListener(this))
			.create()
			.show();
		}				
	}

}

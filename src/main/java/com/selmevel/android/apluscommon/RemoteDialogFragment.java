package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the address of an exam file and imports it. Its host must be an ImportListener.
 */
public class RemoteDialogFragment extends DialogFragment {
	EditText input;
	String remoteUrl;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert);
		// Made in the dialog's theme, so that its text and hint show on the dialog's background
		input = new EditText(builder.getContext());
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		input.setHint("http://");
		return builder
			.setTitle(R.string.menu_import_url)
			.setView(input)
			.setNegativeButton(R.string.cancel, new DismissClickListener(this))
			.setPositiveButton(R.string.ok, null)
			.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set here, so that an empty address keeps the dialog open with its message.
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RemoteSearchListener(this));
	}

	void showMessageDialog(int title, int message) {
		new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert)
			.setIcon(R.drawable.ic_dialog_alert)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(R.string.ok, new DialogDismissListener(this))
			.show();
	}
}

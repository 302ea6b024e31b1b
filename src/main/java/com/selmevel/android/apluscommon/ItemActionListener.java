package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The options of a history row: 0 retakes it, 2 deletes it after asking.
 */
class ItemActionListener implements ConfirmDialogListener {
	final HistoryFragment fragment;
	private final int position;

	ItemActionListener(HistoryFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onOptionSelected(ConfirmDialog dialog, int option) {
		switch (option) {
			case 0:
				fragment.showEntry(position);
				break;
			case 2:
				new AlertDialog.Builder(fragment.getActivity(), R.style.Dialog_Alert)
					.setIcon(R.drawable.ic_dialog_alert)
					.setTitle(R.string.fhistory_delete_entry)
					.setMessage(R.string.fhistory_are_you_sure)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface confirm, int id) {
							fragment.deleteEntry(position);
						}
					})
					.setNegativeButton(R.string.cancel, null)
					.show();
				break;
		}
		dialog.dismiss();
	}
}

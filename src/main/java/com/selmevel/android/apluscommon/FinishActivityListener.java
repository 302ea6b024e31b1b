package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Closes the host activity; it is used when password entry is abandoned.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {
	final HistoryFragment fragment;

	FinishActivityListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}

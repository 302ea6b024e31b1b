package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.RemoveAllCallback;
import com.selmevel.android.vcelibrary.VceHistory;

/**
 * Removes the whole history, then lists it again.
 */
class ClearHistoryConfirmListener implements DialogInterface.OnClickListener, RemoveAllCallback {
	final HistoryFragment fragment;

	ClearHistoryConfirmListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VceHistory.removeAllHistory(fragment.getActivity(), this);
	}

	@Override
	public void onRemoveAll() {
		fragment.loadEntries();
	}
}

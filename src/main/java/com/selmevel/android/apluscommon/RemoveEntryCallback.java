package com.selmevel.android.apluscommon;

import com.selmevel.android.vcelibrary.RemoveCallback;

/**
 * Lists the history again once an entry is removed.
 */
class RemoveEntryCallback implements RemoveCallback {
	final HistoryFragment fragment;

	RemoveEntryCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleted() {
		fragment.loadEntries();
	}
}

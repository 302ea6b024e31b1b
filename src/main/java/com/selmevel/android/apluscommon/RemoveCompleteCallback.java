/*
 * Runs after the registry has cleared all entries: reloads the fragment's list, reached through
 * the confirm listener, and shows a toast confirming the removal.
 */
package com.selmevel.android.apluscommon;

import android.widget.Toast;

import com.selmevel.android.vcelibrary.CompletionCallback;

class RemoveCompleteCallback implements CompletionCallback {
	
	final ClearConfirmListener parent;
	
	RemoveCompleteCallback(ClearConfirmListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onComplete() {
		parent.fragment.refreshList();
		Toast.makeText(parent.fragment.getActivity(),
			R.string.states_entries_removed,
			Toast.LENGTH_SHORT).show();
	}
}

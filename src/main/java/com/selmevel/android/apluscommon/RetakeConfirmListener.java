/*
 * On confirmation, reopens the entry at the captured position with startFresh set, so its registry
 * entry is deleted once the exam activity has started.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RetakeConfirmListener implements DialogInterface.OnClickListener {

	final EntryActionListener parent;
	
	private final int position;
	
	RetakeConfirmListener(EntryActionListener parent, int position) {
		this.parent=parent;
		this.position=position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.openEntry(position,true);					
	}

}

/*
 * Confirms deleting one saved entry by handing the position captured when the options dialog
 * opened to the fragment, which deletes and reloads.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final EntryActionListener parent;	
	
	private final int position;
	
	DeleteConfirmListener(EntryActionListener parent, int position) {
		this.parent=parent;
		this.position=position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.removeEntry(position);		
	}

}

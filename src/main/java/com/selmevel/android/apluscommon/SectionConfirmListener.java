/*
 * On confirmation, starts a session limited to the selected section numbers, with exam and section
 * number passed as -1 and the remaining counts zero.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class SectionConfirmListener implements DialogInterface.OnClickListener {
	
	final SectionStartListener parent;
	
	private final int[] sectionNrs;
	
	SectionConfirmListener(SectionStartListener parent, int[] sectionNrs) {
		this.parent=parent;
		this.sectionNrs=sectionNrs;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		parent.activity.startSession(-1,-1,sectionNrs,0,0,0,0);
	}

}

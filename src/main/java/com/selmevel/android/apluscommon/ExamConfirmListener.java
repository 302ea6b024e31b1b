/*
 * On confirmation, asks the activity to start a session for the exam number captured when the
 * dialog was built, with no section list and the remaining counts zero.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ExamConfirmListener implements DialogInterface.OnClickListener {
	
	final ExamStartListener parent;
	
	private final int examNr;
	
	ExamConfirmListener(ExamStartListener parent, int examNr) {
		this.parent=parent;
		this.examNr=examNr;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {						
		parent.activity.startSession(examNr,0,null,0,0,0,0);
	}

}

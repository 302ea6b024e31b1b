/*
 * On confirmation, starts a session of the chosen number of random questions, with exam and
 * section number passed as -1 and no section list.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class RandomConfirmListener implements DialogInterface.OnClickListener {

	final RandomStartListener parent;
	
	private final int nrOfRandomQuestions;
	
	RandomConfirmListener(RandomStartListener parent, int nrOfRandomQuestions) {
		this.parent=parent;
		this.nrOfRandomQuestions=nrOfRandomQuestions;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		parent.activity.startSession(-1,-1,null,nrOfRandomQuestions,0,0,0);
	}

}

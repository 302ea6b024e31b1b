/*
 * OK-button handler of the time-expired alert; it reaches the activity through the expiry dialog's
 * timer and finishes the exam.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ExpiredDialogClickListener implements DialogInterface.OnClickListener {

	final ExamExpiredDialog expiry;

	ExpiredDialogClickListener(ExamExpiredDialog expiry) {
		this.expiry = expiry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		expiry.timer.activity.finishExam();
	}
}

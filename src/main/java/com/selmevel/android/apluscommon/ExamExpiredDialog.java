/*
 * Runnable that the countdown timer posts to the UI thread when time runs out; it shows an alert
 * that cannot be cancelled, whose only button finishes the exam through
 * ExpiredDialogClickListener.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;

class ExamExpiredDialog implements Runnable {

	final ExamCountdownTimer timer;

	ExamExpiredDialog(ExamCountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(timer.context, R.style.Dialog_Alert)
				.setIcon(R.drawable.ic_dialog_info)
				.setCancelable(false)
				.setMessage(R.string.exam_exit_time_expired)
				.setPositiveButton(R.string.ok, new ExpiredDialogClickListener(this))
				.show();
	}
}

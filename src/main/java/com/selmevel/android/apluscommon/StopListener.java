/*
 * Ends a pause on the question screen. It clears the countdown timer's paused flag and the
 * activity's own paused flag together, so the two stay in step.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

/**
 * Leaves the pause: the timer runs again.
 */
class StopListener implements DialogInterface.OnClickListener {
	final ShowQuestionsActivity activity;

	StopListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.countdownTimer.setPaused(false);
		activity.paused = false;
	}
}

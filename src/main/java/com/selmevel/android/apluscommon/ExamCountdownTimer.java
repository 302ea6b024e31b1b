package com.selmevel.android.apluscommon;

import android.content.Context;

/**
 * Takes care of updating the time remaining display in an exam countdown
 */
class ExamCountdownTimer implements Runnable {

	final ShowQuestionsActivity activity;

	Context context;
	boolean paused;
	boolean blinking;

	ExamCountdownTimer(ShowQuestionsActivity activity, Context context, int count) {
		this.activity = activity;
		this.context = context;
		// count is held on the activity in seconds, as SubtitleUpdater formats it.
		this.activity.count = count;
	}

	private void refreshSubtitle() {
		activity.runOnUiThread(new SubtitleUpdater(this));
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void run() {
		// Paused ticks refresh the subtitle but never decrement count.
		if (paused) {
			refreshSubtitle();
		} else {
			refreshSubtitle();
			// The tick that finds zero stops the executor and shows the expiry dialog; count stays
			// at zero.
			if (activity.count <= 0) {
				activity.timerExecutor.shutdownNow();
				activity.runOnUiThread(new ExamExpiredDialog(this));
			} else {
				activity.count--;
			}
		}
	}
}

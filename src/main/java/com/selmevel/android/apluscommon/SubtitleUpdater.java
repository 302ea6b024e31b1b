/*
 * Runnable that ExamCountdownTimer posts on every tick to redraw the action bar subtitle with the
 * remaining time.
 */
package com.selmevel.android.apluscommon;

import android.app.ActionBar;

import com.selmevel.android.utils.DisplayUtils;

class SubtitleUpdater implements Runnable {

	final ExamCountdownTimer timer;

	SubtitleUpdater(ExamCountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		ActionBar actionBar = timer.activity.getActionBar();

		CharSequence subtitle = (DisplayUtils.isSmallScreen(timer.context) ? "" : timer.activity.getText(R.string.exam_exit_time_remaining));

		// blinking becomes false only when the timer is paused and blinking was true, so while
		// paused the subtitle alternates each tick between the bare label and the time.
		timer.blinking = !(timer.paused && timer.blinking);

		if (!timer.blinking) {
			actionBar.setSubtitle(subtitle);
		} else {
			// count 3725 is shown as 01:02:05.
			actionBar.setSubtitle(subtitle + String.format("%02d:%02d:%02d", timer.activity.count / 3600, timer.activity.count % 3600 / 60, timer.activity.count % 60));
		}
	}
}

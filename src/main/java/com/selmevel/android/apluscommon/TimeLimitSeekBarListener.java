/*
 * Seek bar listener that acts only once the user lets go, setting the host's textSize to the
 * progress plus 10 and applying it.
 */
package com.selmevel.android.apluscommon;

import android.widget.SeekBar;

class TimeLimitSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ShowQuestionsActivity activity;

	TimeLimitSeekBarListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The offset of 10 makes progress 0 give size 10 and progress 8 give size 18.
		activity.textSize = seekBar.getProgress() + 10;
		activity.applyTextSize();
	}
}

/*
 * Moves the question pager whenever the seek bar progress changes, whether the user or code
 * changed it, and records the progress as curPosition first.
 */
package com.selmevel.android.apluscommon;

import android.widget.SeekBar;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;

/**
 * Handles seek events on the question seek bar
 */
class QuestionSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final ShowQuestionsActivity activity;

	QuestionSeekBarListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// NavigationPageListener sets this seek bar on each page selection, so a changed progress
		// comes back here with the position that was just selected.
		activity.curPosition = progress;
		((ForwardViewPager) activity.findViewById(R.id.showquestions_pager)).setCurrentItem(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}

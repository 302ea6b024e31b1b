/*
 * Reacts to view pager events for the question screen. While the case study is shown, a selected
 * page only updates caseStudyIndex and the options menu. Otherwise a selection updates
 * curPosition, the title, the menu, the seek bar and the four navigation buttons, then calls
 * onExamReady.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.selmevel.android.apluscommon.objects.PageChangeListener;

/**
 * Listens to page events in the view pager and keeps the navigation buttons state up to date
 */
class NavigationPageListener implements PageChangeListener {

	final ShowQuestionsActivity activity;

	private final Button firstButton;
	private final Button prevButton;
	private final Button nextButton;
	private final Button lastButton;

	NavigationPageListener(ShowQuestionsActivity activity, Button firstButton, Button prevButton, Button nextButton, Button lastButton) {
		this.activity = activity;

		this.firstButton = firstButton;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
		this.lastButton = lastButton;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// state 1: the user started dragging
		if (!activity.showingCaseStudy && state == 1) activity.restorePager();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (activity.showingCaseStudy) {
			activity.caseStudyIndex = position;
			activity.invalidateOptionsMenu();
		} else {
			// curPosition is set before the seek bar update below, whose change callback in
			// QuestionSeekBarListener sets the pager to this same position.
			activity.curPosition = position;
			activity.updateTitle();
			activity.invalidateOptionsMenu();

			((SeekBar) activity.findViewById(R.id.showquestion_seek)).setProgress(position);

			// With allowBackwards true, First and Previous are hidden and, on the next lines,
			// disabled on every page; with it false, both are enabled only after page 0.
			if (activity.allowBackwards) {
				firstButton.setVisibility(View.INVISIBLE);
				prevButton.setVisibility(View.INVISIBLE);
			}

			firstButton.setEnabled(!activity.allowBackwards && position > 0);
			prevButton.setEnabled(!activity.allowBackwards && position > 0);
			// Next is enabled only up to maxPosition minus one; with maxPosition 9, selecting page
			// 9 disables it.
			nextButton.setEnabled(position < activity.maxPosition);
			// On the final page Last shows the exit icon, because LastPageClickListener then asks
			// for exit confirmation instead of moving.
			if (position == activity.maxPosition) {
				lastButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.mqexit), null, null, null);
			} else {
				lastButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.mqlast), null, null, null);
			}

			activity.onExamReady();
		}
	}
}

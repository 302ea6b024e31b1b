/*
 * Previous button handler that moves the pager to curPosition minus one; NavigationPageListener
 * disables the button on page 0 and whenever allowBackwards is set.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;

/**
 * Handles clicks with the Previous button
 */
class PreviousPageClickListener implements View.OnClickListener {

	final ShowQuestionsActivity activity;

	PreviousPageClickListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restorePager();

		ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
		pager.setCurrentItem(activity.curPosition - 1);
	}
}

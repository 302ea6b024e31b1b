/*
 * Next button handler that moves the pager one page past curPosition; NavigationPageListener
 * disables the button on the last page, so a click cannot come from there.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;

/**
 * Handles clicks with the Next button
 */
class NextPageClickListener implements View.OnClickListener {

	final ShowQuestionsActivity activity;

	NextPageClickListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restorePager();

		ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
		pager.setCurrentItem(activity.curPosition + 1);
	}
}

/*
 * Click handler for the Last button, which also serves as an exit button on the final page.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;

/**
 * Handles clicks with the Last button
 */
class LastPageClickListener implements View.OnClickListener {

	final ShowQuestionsActivity activity;

	LastPageClickListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restorePager();

		ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
		// On the final page a click asks for exit confirmation instead of moving, which matches
		// the exit icon that NavigationPageListener shows there.
		if (activity.curPosition == activity.maxPosition) {
			activity.confirmExit();
		} else {
			pager.setCurrentItem(activity.maxPosition);
		}
	}
}

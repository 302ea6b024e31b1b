package com.selmevel.android.apluscommon;

import android.view.View;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;

/**
 * Handles clicks with the First button
 */
class ShowFirstPageListener implements View.OnClickListener {
	final ShowQuestionsActivity activity;

	ShowFirstPageListener(ShowQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restorePager();
		ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
		pager.setCurrentItem(0);
	}
}

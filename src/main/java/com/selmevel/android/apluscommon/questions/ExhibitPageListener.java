/*
 * Keeps the exhibit dialog's header in step with its pager. When a page is selected, the title
 * shows that exhibit's name and the subtitle is rebuilt through the dialog's buildSubtitle, which
 * needs the stored context to read its string resources. The scroll callbacks are left empty.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.VExhibit;
import com.selmevel.android.vcelibrary.VExhibits;

/**
 * Updates the exhibit titles when another page is selected.
 */
class ExhibitPageListener implements ViewPager.OnPageChangeListener {

	private final ExhibitsDialog owner;
	private final TextView title;
	private final VExhibits exhibits;
	private final TextView subtitle;
	private final Context context;

	ExhibitPageListener(ExhibitsDialog owner, TextView title, VExhibits exhibits, TextView subtitle, Context context) {
		this.owner = owner;
		this.title = title;
		this.exhibits = exhibits;
		this.subtitle = subtitle;
		this.context = context;
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
        title.setText(((VExhibit) exhibits.get(index)).getExhibitName());
        // The index is zero-based and buildSubtitle adds one, so index 2 with five exhibits shows
        // the position as 3 of 5.
        subtitle.setText(owner.buildSubtitle(context, index, exhibits));
	}

	@Override
	public void onPageScrollStateChanged(int index) {		
	}
}

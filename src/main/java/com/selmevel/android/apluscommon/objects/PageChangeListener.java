package com.selmevel.android.apluscommon.objects;

import android.support.v4.view.ViewPager;

/**
 * The page callbacks of a ViewPager, as the exam screen's pager reports them.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener
{
}

/*
 * Keeps the action bar's selected navigation item in step with the ViewPager, so pager positions
 * must match navigation item indices.
 */
package com.selmevel.android.apluscommon;

class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    
    PageChangeListener(MainActivity a) {
        activity = a;
    }
    
    @Override
    public void onPageSelected(int position) {
        activity.getActionBar().setSelectedNavigationItem(position);
    }
}

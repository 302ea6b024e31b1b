/*
 * Adds nothing to FragmentStatePagerAdapter. Subclasses must still supply getItem and getCount.
 */
package com.selmevel.android.apluscommon.objects;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The base of the exam screen's page adapters: pages are fragments made anew for their position.
 */
public abstract class FragmentPageAdapterBase extends FragmentStatePagerAdapter
{
    public FragmentPageAdapterBase(FragmentManager fm)
    {
        super(fm);
    }
}

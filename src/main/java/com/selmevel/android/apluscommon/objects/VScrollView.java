/*
 * A ScrollView subclass with only the layout-inflation constructor. It adds no behaviour of its
 * own.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The question page's scroll view; its tag holds the id of the notes frame.
 */
public class VScrollView extends ScrollView
{
    public VScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}

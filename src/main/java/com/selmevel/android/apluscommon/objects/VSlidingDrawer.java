/*
 * A SlidingDrawer subclass that adds no behaviour. It offers only the context-and-attributes
 * constructor used when inflating layouts.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * A panel that slides in over the screen from its handle.
 */
public class VSlidingDrawer extends SlidingDrawer
{
    public VSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}

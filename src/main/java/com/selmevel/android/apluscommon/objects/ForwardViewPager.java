/*
 * Filters touch events before ViewPager sees them. Both the intercept path and the touch path go
 * through allows, which records x on every finger-down. In forward-only mode it refuses later
 * events that lie right of that point. When allows refuses, the super call is skipped entirely.
 * Cancel events always pass.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, in forward-only mode, ignores swipes back to an earlier page.
 */
public class ForwardViewPager extends ViewPager
{
    private boolean moveForwardOnly;
    private float downX;

    public ForwardViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMoveForwardOnly(boolean moveForwardOnly)
    {
        this.moveForwardOnly = moveForwardOnly;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return allows(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return allows(event) && super.onTouchEvent(event);
    }

    /**
     * A finger that moves right, towards the previous page, is refused in forward-only mode.
     */
    private boolean allows(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        else if (moveForwardOnly && event.getActionMasked() != MotionEvent.ACTION_CANCEL && event.getX() > downX)
            return false;

        return true;
    }
}

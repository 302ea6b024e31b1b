/*
 * A single callback, show, which takes no arguments and returns nothing.
 */
package com.selmevel.android.apluscommon.objects;

/**
 * Told when the start screen's slider is opened.
 */
public interface SliderListener
{
    public void show();
}

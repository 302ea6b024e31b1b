/*
 * Gives the SlidingDrawer close callback a name in this package, adding no methods.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.SlidingDrawer;

public interface OnDrawerCloseListener extends SlidingDrawer.OnDrawerCloseListener
{
}

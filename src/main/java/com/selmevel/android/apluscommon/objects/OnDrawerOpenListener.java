/*
 * Gives the SlidingDrawer open callback a name in this package, adding no methods.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.SlidingDrawer;

public interface OnDrawerOpenListener extends SlidingDrawer.OnDrawerOpenListener
{
}

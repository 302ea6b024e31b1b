/*
 * Touch listener that consumes every event on the scroll pane while the sliding drawer is open.
 */
package com.selmevel.android.apluscommon;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchBlocker implements View.OnTouchListener {
    final DrawerOpenListener drawerListener;

    ScrollTouchBlocker(DrawerOpenListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each event as handled, so the pane neither scrolls nor passes the
        // touch on.
        return true;
    }

}

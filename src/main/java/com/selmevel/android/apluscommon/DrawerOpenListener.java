/*
 * Runs when the score screen's sliding drawer opens. It stops the scroll pane behind the drawer
 * from reacting to touches and switches the handle to its close image, until DrawerCloseListener
 * reverses both.
 */
package com.selmevel.android.apluscommon;

import android.widget.Button;
import android.widget.ScrollView;

import com.selmevel.android.apluscommon.objects.OnDrawerOpenListener;

class DrawerOpenListener implements OnDrawerOpenListener {
    final ScoreActivity activity;

    DrawerOpenListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        // Disable scrolling and touching of the pane
        ScrollView sv = (ScrollView) activity.findViewById(R.id.showscore_scroll);
        // The blocker returns true for every event, so the pane consumes touches instead of
        // scrolling.
        sv.setOnTouchListener(new ScrollTouchBlocker(this));

        // Change the handle image
        Button handle = (Button) activity.findViewById(R.id.handle);
        handle.setBackgroundResource(R.drawable.slider_button_close);
    }
}

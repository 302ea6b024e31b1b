/*
 * Runs when the score screen's sliding drawer closes and reverses DrawerOpenListener: the scroll
 * pane takes touches again and the handle goes back to its normal image.
 */
package com.selmevel.android.apluscommon;

import android.widget.Button;
import android.widget.ScrollView;

import com.selmevel.android.apluscommon.objects.OnDrawerCloseListener;

class DrawerCloseListener implements OnDrawerCloseListener {
    final ScoreActivity activity;

    DrawerCloseListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        // Enable scrolling and touching of the pane
        ScrollView sv = (ScrollView) activity.findViewById(R.id.showscore_scroll);
        // A null listener removes the ScrollTouchBlocker, which was consuming every touch while
        // the drawer was open.
        sv.setOnTouchListener(null);

        // Change the handle image
        Button handle = (Button) activity.findViewById(R.id.handle);
        handle.setBackgroundResource(R.drawable.slider_button);
    }
}

/*
 * Paints the touched view with a translucent highlight on each touch event.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class HighlightTouchListener implements View.OnTouchListener {
    final BackgroundImageDialog owner;

    HighlightTouchListener(BackgroundImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int color = Color.parseColor("#C0FAC801"); // 75% alpha
        v.setBackgroundColor(color);

        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}

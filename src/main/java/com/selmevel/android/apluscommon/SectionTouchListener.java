/*
 * Gives section rows a pressed look. The highlighted background appears on finger down and the
 * normal one returns on up or cancel. Other actions leave the background unchanged.
 */
package com.selmevel.android.apluscommon;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class SectionTouchListener implements View.OnTouchListener {
    final ScoreActivity activity;

    SectionTouchListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Masking removes the pointer index bits, so the action codes still match during
        // multi-touch.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Show the pressed background of the section
                ((RelativeLayout) v).setBackgroundResource(R.drawable.showscoresection_layouton);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restore the normal background of the section
                ((RelativeLayout) v).setBackgroundResource(R.drawable.showscoresection_layout);
                break;
        }

        // Returning false leaves the event unconsumed, so the row's SectionClickListener still
        // gets the click.
        return false;
    }
}

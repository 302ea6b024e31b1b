/*
 * Sets one background color on press and another on release or cancel, giving the start button
 * touch feedback.
 */
package com.selmevel.android.apluscommon;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class RowTouchHighlightListener implements View.OnTouchListener {
    
	final ExamsAdapter adapter;
	
	RowTouchHighlightListener(ExamsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            v.setBackgroundColor(Color.parseColor("#E9AF0A"));
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires.
        return false;
    }
}

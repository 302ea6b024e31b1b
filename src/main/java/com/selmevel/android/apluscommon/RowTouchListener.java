/*
 * Gives a row touch feedback. On every touch event it restarts the title and file name text, then
 * tints the background on press and resets it on release or cancel.
 */
package com.selmevel.android.apluscommon;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class RowTouchListener implements View.OnTouchListener {
    
	final ExamsAdapter adapter;
	
	RowTouchListener(ExamsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reselect the text views to restart their marquee scrolling
        TextView tv = (TextView) v.findViewById(R.id.examfile_vceTitle);
        tv.setSelected(false);
        tv.setSelected(true);
        tv = (TextView) v.findViewById(R.id.examfile_filename);
        tv.setSelected(false);
        tv.setSelected(true);
        // Masking strips the pointer index bits before the action is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundColor(0x8833b5e5);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundColor(0x00000000);
        }
        // Not consuming the event lets the row's click and long-click listeners still receive it.
        return false;
    }
}

/*
 * Highlights the review image while it is pressed and clears its background on release or cancel.
 * It returns false so the click listener still receives the tap.
 */
package com.selmevel.android.apluscommon;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ReviewHighlightTouchListener implements View.OnTouchListener {
	
	final StatesAdapter adapter;
	
	ReviewHighlightTouchListener(StatesAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index from the action value before it is compared.
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            v.setBackgroundColor(Color.parseColor("#CCE9AF0A"));
	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	            v.setBackgroundColor(0);
	            break;
        }
        return false;
	}
	    
}

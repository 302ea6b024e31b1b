/*
 * Launches the exam for the tapped start button, using the entry index that getView stored in the
 * button's tag.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

class StartButtonClickListener implements View.OnClickListener {
    
	final ExamsAdapter adapter;
	
	StartButtonClickListener(ExamsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.callbacks.onStartClick((String) adapter.entries.get((Integer) v.getTag()));
    }
    
}

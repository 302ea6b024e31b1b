/*
 * Starts dragging a file or group row on long press and records its index in the adapter; the ".."
 * row, with tag -1, is ignored.
 */
package com.selmevel.android.apluscommon;

import android.graphics.Color;
import android.view.View;

class RowLongClickListener implements View.OnLongClickListener {
	
	final ExamsAdapter adapter;
	
	RowLongClickListener(ExamsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {

    	if ((Integer) v.getTag() >= 0) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.setBackgroundColor( Color.WHITE );
            v.startDrag(null, shadowBuilder, null, 0);
            adapter.dragSourcePosition = (Integer) v.getTag();
        }
        // Always consumes the long press, so no normal click follows it.
        return true;
    }
}

/*
 * On any touch of a row, turns the file name's selected state off and on again, then returns false
 * so the row's normal touch handling still runs.
 */
package com.selmevel.android.apluscommon;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class FileNameTouchListener implements View.OnTouchListener {

	final StatesAdapter adapter;
	
	FileNameTouchListener(StatesAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public boolean onTouch(View v,MotionEvent event) {
		TextView file=(TextView) v.findViewById(R.id.savedstatesfile);
		file.setSelected(false);
		file.setSelected(true);
		return false;
	}

}

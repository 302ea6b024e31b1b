/*
 * Passes the position of a tapped row to StatesFragment.showEntryOptions. The clicked view and the
 * row id are ignored, so the position alone picks the entry.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row tap opens the options dialog for that row's position.
 */
class StatesItemClickListener implements AdapterView.OnItemClickListener {
	
	final StatesFragment fragment;
	
	StatesItemClickListener(StatesFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView adapter, View v, int pos, long id) {
		fragment.showEntryOptions(pos);		
	}

}

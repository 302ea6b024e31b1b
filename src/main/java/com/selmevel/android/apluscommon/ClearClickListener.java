/*
 * Forwards a click on the clear button to the fragment, which shows a confirmation dialog before
 * anything is removed.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final StatesFragment fragment;
	
	ClearClickListener(StatesFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.confirmClear();		
	}

}

package com.selmevel.android.apluscommon;

import android.view.View;

/**
 * The clear button of the history asks to remove it all.
 */
class ActionClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	ActionClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmClear();
	}
}

package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped history row shows its options.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryFragment fragment;

	ItemClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showEntryOptions(position);
	}
}

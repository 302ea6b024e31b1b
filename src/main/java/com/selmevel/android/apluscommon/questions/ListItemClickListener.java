/*
 * On a tap, selects the row and makes the answer id stored in its tag the question's focused
 * answer, then updates the buttons; the id comes from the tag rather than the position, so it
 * matches the row as bound.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ReorderQuestionView fragment;

	ListItemClickListener(ReorderQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VListView listView = (VListView) parent;
		listView.setSelectedPosition(position);
		int currentId = (Integer) v.getTag(R.id.TAG_CURRENTID);
		((VQuestion5) fragment.getQuestion()).setUserFocusedAnswer(currentId);
		fragment.updateButtons();
	}
}

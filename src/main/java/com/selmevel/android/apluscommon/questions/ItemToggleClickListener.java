/*
 * On a tap, selects the row, makes the id in its TAG_CURRENTID tag the question's focused choice,
 * then refreshes the buttons. It differs from ListItemClickListener only in setting the focused
 * choice instead of the focused answer.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
	final ReorderQuestionView fragment;

	ItemToggleClickListener(ReorderQuestionView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VListView listView = (VListView) parent;
		listView.setSelectedPosition(position);
		int currentId = (Integer) v.getTag(R.id.TAG_CURRENTID);
		((VQuestion5) fragment.getQuestion()).setUserFocusedChoice(currentId);
		fragment.updateButtons();
	}
}

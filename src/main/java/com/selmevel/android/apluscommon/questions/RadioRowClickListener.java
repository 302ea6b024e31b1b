/*
 * Selects the tapped row's choice, found through the row's tag, and redraws the table's radio
 * buttons. Tapping the row that is already selected does nothing, so a choice cannot be cleared
 * this way.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.TableLayout;

import com.selmevel.android.vcelibrary.VQuestion0;

class RadioRowClickListener implements View.OnClickListener {
	final RadioQuestionView owner;

	RadioRowClickListener(RadioQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		VQuestion0 q = (VQuestion0) owner.getQuestion();
		if (!q.getChoice(i).isChecked()) {
			q.getChoice(i).select();
			owner.syncRadioButtons((TableLayout) v.getParent(), q);
		}
	}
}

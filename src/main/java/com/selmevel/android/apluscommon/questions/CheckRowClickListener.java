/*
 * Toggles a choice when its row is tapped: the row's tag gives the index, the model flag flips,
 * and the row's table is redrawn from the model.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.TableLayout;

import com.selmevel.android.vcelibrary.VQuestion1;

class CheckRowClickListener implements View.OnClickListener {
	final CheckQuestionView owner;

	CheckRowClickListener(CheckQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		VQuestion1 q = (VQuestion1) owner.getQuestion();
		q.getChoice(i).setChecked(!q.getChoice(i).isChecked());
		owner.syncCheckBoxes((TableLayout) v.getParent(), q);
	}
}

/*
 * Writes a checkbox change into the question model, then redraws every checkbox from the model and
 * rearms the one-shot touch click sound.
 */
package com.selmevel.android.apluscommon.questions;

import android.widget.CompoundButton;
import android.widget.TableLayout;

import com.selmevel.android.vcelibrary.VQuestion1;

class CheckCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CheckQuestionView owner;

	CheckCheckedListener(CheckQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.soundArmed = true;
		// The tag holds the choice index given to the checkbox when its row was built.
		int i = (Integer) buttonView.getTag();
		VQuestion1 q = (VQuestion1) owner.getQuestion();
		q.getChoice(i).setChecked(isChecked);
		owner.syncCheckBoxes(
				(TableLayout) buttonView.getParent().getParent(), q);
	}
}

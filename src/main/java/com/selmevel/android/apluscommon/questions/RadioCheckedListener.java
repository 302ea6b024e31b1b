/*
 * When a radio button turns on, selects its choice in the model and redraws all the radio buttons
 * from the model. A button turning off is ignored.
 */
package com.selmevel.android.apluscommon.questions;

import android.widget.CompoundButton;
import android.widget.TableLayout;

import com.selmevel.android.vcelibrary.VQuestion0;

class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RadioQuestionView owner;

	RadioCheckedListener(RadioQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.soundArmed = true;
		if (isChecked) {
			int i = (Integer) buttonView.getTag();
			VQuestion0 q = (VQuestion0) owner.getQuestion();
			// When syncRadioButtons turns this button on again, the choice is already checked, so
			// this guard ends the loop.
			if (!q.getChoice(i).isChecked()) {
				q.getChoice(i).select();
				owner.syncRadioButtons(
						(TableLayout) buttonView.getParent().getParent(), q);
			}
		}
	}
}

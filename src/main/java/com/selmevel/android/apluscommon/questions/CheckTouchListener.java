/*
 * Plays a click only while the owner's soundArmed is set, then disarms it until the next checked
 * change. Returning false lets the checkbox handle the touch normally.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

class CheckTouchListener implements View.OnTouchListener {
	final CheckQuestionView owner;

	CheckTouchListener(CheckQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.soundArmed) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			owner.soundArmed = false;
		}
		return false;
	}
}

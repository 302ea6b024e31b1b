/*
 * Plays a click sound when an item radio button is touched, but only while the owner's
 * clickSoundArmed flag is set. It clears the flag after playing.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

class TabTouchSoundListener implements View.OnTouchListener {
    final StudyTabs owner;

    TabTouchSoundListener(StudyTabs studyTabs) {
        owner = studyTabs;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.clickSoundArmed) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
            owner.clickSoundArmed = false;
        }
        // Returning false leaves the event to the button's own touch handling, so checking still
        // works.
        return false;
    }
}

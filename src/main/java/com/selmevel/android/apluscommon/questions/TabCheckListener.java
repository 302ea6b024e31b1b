package com.selmevel.android.apluscommon.questions;

import android.text.Spanned;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;

/**
 * Listens for radio button clicks in the StudyTabs view, and modifies the main text view accordingly.
 */
class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StudyTabs owner;

    /**
     * Text views indexed by tab id.
     */
    private final TextView[] tvs;

    TabCheckListener(StudyTabs studyTabs, TextView[] tvs) {
        this.owner = studyTabs;
        this.tvs = tvs;
    }

    /**
     * Shows the checked item's text in its tab's text view and re-arms the touch sound.
     *
     * @param button the radio button whose state changed
     */
    @Override
    public void onCheckedChanged(CompoundButton button, final boolean isChecked) {
        // Unchecking the previous radio also fires this method. Only the checked side changes the
        // text.
        if (isChecked) {
            // The tag holds the tab index that StudyTabs set when it created the radio.
            int tabId = (Integer) button.getTag(R.id.TAG_STUDY_TABID);
            Spanned toSet = (Spanned) button.getTag(R.id.TAG_STUDY_ITEM_TEXT);
            tvs[tabId].setText(toSet);
        }
        // The sound is re-armed on both checked and unchecked changes.
        owner.clickSoundArmed = true;
    }
}

/*
 * Click handler for the exit button. It opens the same save-or-discard dialog used for Back and
 * the menu exit.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ScoreActivity activity;

    ExitClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}

/*
 * Negative button of the exit dialog. It returns the starting intent with RESULT_OK and finishes
 * the score screen, without calling Vce.closeCurrent as SaveExitListener does.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DiscardExitListener implements DialogInterface.OnClickListener {
    final ScoreActivity activity;

    DiscardExitListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Return to the caller with a positive result
        final Intent i = activity.getIntent();
        // The caller gets the same result code and intent whichever exit button was pressed.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}

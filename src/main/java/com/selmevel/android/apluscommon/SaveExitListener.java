/*
 * Positive button of the exit dialog. It closes the current Vce document, then returns the
 * starting intent with RESULT_OK and finishes the score screen.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selmevel.android.vcelibrary.Vce;

class SaveExitListener implements DialogInterface.OnClickListener {
    final ScoreActivity activity;

    SaveExitListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Close the current file
        Vce.closeCurrent();
        // Return to the caller with a positive result
        final Intent i = activity.getIntent();
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}

package com.selmevel.android.apluscommon;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Saves the state of the exam and leaves it without scoring.
 */
class SaveAndExitListener implements DialogInterface.OnClickListener {
	final ShowQuestionsActivity activity;
	final Context context;

	SaveAndExitListener(ShowQuestionsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.saveState(false);
		activity.finish();
	}
}

package com.selmevel.android.apluscommon;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Saves the state of the exam and goes on with it.
 */
class SaveStateListener implements DialogInterface.OnClickListener {
	final ShowQuestionsActivity activity;
	final Context context;

	SaveStateListener(ShowQuestionsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.saveState(false);
		Toast.makeText(context, R.string.menu_save_state, Toast.LENGTH_SHORT).show();
	}
}

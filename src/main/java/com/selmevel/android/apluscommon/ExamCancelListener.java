package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ExamCancelListener implements DialogInterface.OnClickListener {
	final ExamStartListener listener;

	ExamCancelListener(ExamStartListener listener) {
		this.listener=listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

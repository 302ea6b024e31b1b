package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class SectionCancelListener implements DialogInterface.OnClickListener {
	final SectionStartListener listener;

	SectionCancelListener(SectionStartListener listener) {
		this.listener=listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

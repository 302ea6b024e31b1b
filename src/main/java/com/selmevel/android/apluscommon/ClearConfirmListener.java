/*
 * Runs when clearing is confirmed: asks the exam registry to clear every entry, passing a callback
 * that reloads the fragment's list and shows a toast.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.ExamRegistry;

class ClearConfirmListener implements DialogInterface.OnClickListener {
	
	final StatesFragment fragment;
	
	ClearConfirmListener(StatesFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ExamRegistry.clearAll(new RemoveCompleteCallback(this));		
	}

}

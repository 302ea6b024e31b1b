/*
 * Starts an import from the address typed into the remote dialog. An empty field only shows a
 * message and leaves the dialog open. Otherwise the address is recorded as MainActivity's last
 * file uri, an import task runs on it, and the dialog closes.
 */
package com.selmevel.android.apluscommon;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmevel.android.vcelibrary.VceImportTask;

class RemoteSearchListener implements View.OnClickListener {
	
	final RemoteDialogFragment fragment;
	
	RemoteSearchListener(RemoteDialogFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.remoteUrl = fragment.input.getText().toString();
		if (fragment.remoteUrl.length() == 0)
			fragment.showMessageDialog(R.string.aplus_remoteempty,R.string.aplus_remoteemptymsg);
		else {
			FragmentActivity activity = fragment.getActivity();
			((MainActivity) activity).lastFileUri = fragment.remoteUrl;
			new VceImportTask(activity).execute(fragment.remoteUrl);
			fragment.dismiss();
		}
	}
}

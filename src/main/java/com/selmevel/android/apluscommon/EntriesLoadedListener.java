/*
 * Receives the saved entries loaded by the registry and decides what the fragment shows. If no
 * exam is current, no launch is in progress and some entry is marked active, that entry becomes
 * the fragment's list and is reopened at once. Otherwise the registry's result list becomes both
 * the fragment's entries and the adapter's items. The subtitle, logo and clear button are then set
 * from the entry count.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.EntriesCallback;
import com.selmevel.android.vcelibrary.ExamRegistry;
import com.selmevel.android.vcelibrary.ImportedFile;
import com.selmevel.android.vcelibrary.Vce;

import java.util.ArrayList;

class EntriesLoadedListener implements EntriesCallback {
	
	final StatesFragment fragment;
	
	EntriesLoadedListener(StatesFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onEntriesLoaded(ArrayList loadedEntries) {
		// Scanning from the end picks the last active entry: for entries a, b (active) and c
		// (active), index becomes 2 and c is opened.
		int index=-1;
		if (Vce.current==null&&!fragment.launching
			&&loadedEntries!=null)
			for (int q=loadedEntries.size()-1; q>=0; q--) {
				ImportedFile file=(ImportedFile) loadedEntries.get(q);
				if (file.active) {
					index=q;
					break;
				}
			}
		if (index>=0) {
			fragment.setEntries(loadedEntries);
			fragment.openEntry(index,false);
		} else {
			loadedEntries=ExamRegistry.listResults();
			fragment.setEntries(loadedEntries);
			fragment.adapter.setItems(loadedEntries);
		}
		TextView tv=(TextView) fragment.rootView.findViewById(R.id.aplusf_subtitle);
		ImageView logo=(ImageView) fragment.rootView.findViewById(R.id.aplusf_iv);
		Button clearButton=(Button) fragment.rootView.findViewById(R.id.aplusf_clear);
		if (loadedEntries.size()>0){
			tv.setText(loadedEntries.size() +
				fragment.getActivity().getResources().getString(R.string.states_nrofentries));
			logo.setVisibility(View.INVISIBLE);
			clearButton.setEnabled(true);
		} else {
			tv.setText(fragment.getActivity().getResources().getText(R.string.states_noentries));
			logo.setVisibility(View.VISIBLE);
			clearButton.setEnabled(false);
		}		
	}

}

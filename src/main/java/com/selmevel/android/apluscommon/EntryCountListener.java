/*
 * Fills the history screen once the entries finish loading. The fragment and its adapter get the
 * list, and then the subtitle, placeholder image and clear button are set to match whether the
 * list is empty.
 */
package com.selmevel.android.apluscommon;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class EntryCountListener implements com.selmevel.android.vcelibrary.HistoryCallback {
	final HistoryFragment owner;
	
	EntryCountListener(HistoryFragment f) {
		owner = f;
	}
	
	@Override
	public void onHistoryLoaded(ArrayList entries) {
	    owner.setEntries(entries);
	    owner.adapter.setItems(entries);
    
		// rootView must already be inflated, which onCreateView does before it starts the load.
		TextView subtitle = (TextView)owner.rootView.findViewById(R.id.aplusf_subtitle);
		ImageView iv = (ImageView)owner.rootView.findViewById(R.id.aplusf_iv);
		Button clearButton = (Button) owner.rootView.findViewById(R.id.aplusf_clear);
		
		if (entries.size() > 0) {
		    Resources res = owner.getActivity().getResources();
		    // The count is put directly before the resource text, so three entries show "3"
		    // immediately followed by the fhistory_nrofentries string.
		    subtitle.setText(entries.size() + res.getString(R.string.fhistory_nrofentries));
		    iv.setVisibility(View.INVISIBLE);
		    clearButton.setEnabled(true);
		} else {
			Resources res = owner.getActivity().getResources();
		    subtitle.setText(res.getText(R.string.fhistory_noentries));
		    iv.setVisibility(View.VISIBLE);
		    clearButton.setEnabled(false);
		}
	}
	
}

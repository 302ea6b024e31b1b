/*
 * Last step of clearing all exams. It reaches the fragment through three parent links, tells the
 * MainActivity host that loading is complete and shows a removed notice.
 */
package com.selmevel.android.apluscommon;

import android.widget.Toast;

import com.selmevel.android.vcelibrary.RemoveAllCallback;

class RemoveDoneCallback implements RemoveAllCallback {
    
	final ClearAllDoneCallback parent;
    
    RemoveDoneCallback(ClearAllDoneCallback parent) {
        
    	this.parent = parent;
        
    }
    
    @Override
    public void onRemoveAll() {
    	
        ((MainActivity) parent.parent.parent.fragment.getActivity()).onLoadComplete();
        
        Toast.makeText( parent.parent.parent.fragment.getActivity(), R.string.exams_entries_removed, Toast.LENGTH_SHORT ).show();
        
    }
    
}

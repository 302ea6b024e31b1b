/*
 * Third step of the clear-all chain. After the registry is cleared, it removes all history, using
 * the activity reached through the parent links.
 */
package com.selmevel.android.apluscommon;

import com.selmevel.android.vcelibrary.CompletionCallback;
import com.selmevel.android.vcelibrary.VceHistory;

class ClearAllDoneCallback implements CompletionCallback {
    
	final ClearAllCallback parent;
    
    ClearAllDoneCallback(ClearAllCallback parent) {
        
    	this.parent = parent;
        
    }
    
    @Override
    public void onComplete() {
        VceHistory.removeAllHistory( parent.parent.fragment.getActivity(), new RemoveDoneCallback( this ) );
    }
    
}

/*
 * Last step of deleting a single exam. It tells the host activity, which must be a MainActivity
 * for the cast to work, that loading is complete, then shows a short deleted notice.
 */
package com.selmevel.android.apluscommon;

import android.widget.Toast;

import com.selmevel.android.vcelibrary.DoneCallback;

class DeleteDoneCallback implements DoneCallback {
    
	final DeleteFileCallback parent;
    
    DeleteDoneCallback(DeleteFileCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onDone() {
    	
        ((MainActivity) parent.parent.fragment.getActivity()).onLoadComplete();
        
        Toast.makeText(parent.parent.fragment.getActivity(), R.string.exams_deleted, Toast.LENGTH_SHORT).show();
        
    }
}

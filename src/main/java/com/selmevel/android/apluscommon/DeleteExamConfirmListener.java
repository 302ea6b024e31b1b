/*
 * Starts deleting one exam once the user confirms. It removes the exam entry, then removes its
 * history with a callback that goes on to unregister the file.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.ExamFiles;
import com.selmevel.android.vcelibrary.VceHistory;

class DeleteExamConfirmListener implements DialogInterface.OnClickListener {
    
	final ExamsFragment fragment;
    private final int position;
    
    DeleteExamConfirmListener( ExamsFragment fragment, int i ) {
        this.fragment = fragment;
        this.position = i;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which ) {
        
    	// The name is read when the button is tapped, so the stored position must still index the
    	// same entry in the fragment's list.
    	final String file = (String) fragment.entries.get( position );
    	ExamFiles.removeExam( fragment.getActivity(), file );
    	VceHistory.removeHistory( fragment.getActivity(), file, new DeleteFileCallback( this, file ) );
    }
}

/*
 * First step of clearing all exams. On confirmation it loads the exam list asynchronously and
 * passes a callback that continues the chain, reading the activity at tap time.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

import com.selmevel.android.vcelibrary.ExamFiles;

class ClearExamsConfirmListener implements DialogInterface.OnClickListener {
    
	final ExamsFragment fragment;
    
    ClearExamsConfirmListener(ExamsFragment fragment) {
        
    	this.fragment = fragment;
        
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which ) {
        ExamFiles.loadListAsync( fragment.getActivity(), new ClearAllCallback( this ) );
    }
    
}

/*
 * Handles the negative button of the clear-all dialog by cancelling the dialog, so no exams or
 * history are touched.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class ClearExamsCancelListener implements DialogInterface.OnClickListener {
	
	final ExamsFragment fragment;
    
    ClearExamsCancelListener( ExamsFragment fragment ) {
        
    	this.fragment = fragment;
        
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which ) {
        
    	dialog.cancel();
        
    }
    
}

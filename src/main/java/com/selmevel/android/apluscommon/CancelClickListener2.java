package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	
	final ExamsFragment fragment;
    
    CancelClickListener2( ExamsFragment fragment ) {
        
    	this.fragment = fragment;
        
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which ) {
        
    	// cancel() rather than dismiss(), so any cancel listener on the dialog also fires.
    	dialog.cancel();
        
    }
    
}

/*
 * Used as the cancel button of the delete-entry dialog. It only dismisses the dialog and leaves
 * the exam untouched.
 */
package com.selmevel.android.apluscommon;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    
	final ExamsFragment fragment;
    
    DismissListener(ExamsFragment fragment) {
        
    	this.fragment = fragment;
        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}

/*
 * Second step of clearing all exams. Once the exam list has loaded, it asks the registry to clear
 * everything and passes the chain on to the next callback.
 */
package com.selmevel.android.apluscommon;

import com.selmevel.android.vcelibrary.CleanCallback;
import com.selmevel.android.vcelibrary.ExamRegistry;

class ClearAllCallback implements CleanCallback {
    
	final ClearExamsConfirmListener parent;
    
    ClearAllCallback(ClearExamsConfirmListener parent) {
        
    	this.parent = parent;
        
    }
    
    @Override
    public void onFinished() {
        ExamRegistry.clearAll( new ClearAllDoneCallback( this ) );
    }
    
}

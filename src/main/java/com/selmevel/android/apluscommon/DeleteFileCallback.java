/*
 * Middle step of deleting one exam. After its history is gone, it unregisters the file by name and
 * hands off to the final done callback.
 */
package com.selmevel.android.apluscommon;

import com.selmevel.android.vcelibrary.ExamRegistry;
import com.selmevel.android.vcelibrary.RemoveAllCallback;

class DeleteFileCallback implements RemoveAllCallback {
    
	final DeleteExamConfirmListener parent;
    private final String file;
    
    DeleteFileCallback(DeleteExamConfirmListener parent, String file) {
        this.parent = parent;
        this.file = file;
    }
    
    @Override
    public void onRemoveAll() {
        ExamRegistry.unregister( file, new DeleteDoneCallback(this) );
    }
}

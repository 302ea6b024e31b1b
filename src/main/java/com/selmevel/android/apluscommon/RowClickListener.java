/*
 * Decides what a row tap means from the row's tag. A tag of -1 goes back to the top level, a
 * grouped file at top level opens its group, and anything else opens the entry menu for that
 * position.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

import com.selmevel.android.vcelibrary.ExamPackageInfo;
import com.selmevel.android.vcelibrary.FileStore;

class RowClickListener implements View.OnClickListener {
    
	final ExamsAdapter adapter;
	
	RowClickListener(ExamsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        
        if (position < 0) {
            adapter.callbacks.setFolder("");
        } else {
            ExamPackageInfo pi = FileStore.readPackageInfo((String) adapter.entries.get(position));
            if (pi.group.length() > 0 && adapter.folder.length() == 0) {
                adapter.callbacks.setFolder(pi.group);
            } else {
                adapter.callbacks.onEntryClick(position);
            }
        }
    }
}

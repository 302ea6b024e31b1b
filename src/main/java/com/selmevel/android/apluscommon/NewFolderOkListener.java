/*
 * Handles the add button of the group dialog. A non-empty trimmed name becomes the open folder,
 * the entry is assigned to it and the list reloads.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.selmevel.android.vcelibrary.ExamFiles;

class NewFolderOkListener implements View.OnClickListener {
    
	final EntryMenuListener owner;
    private final View view;
    private final int position;
    private final AlertDialog dialog;
    
    NewFolderOkListener( EntryMenuListener owner, View view, int position, AlertDialog dialog ) {
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.dialog = dialog;
    }

    @Override    
    public void onClick( View v ) {
    	
    	String add = ((EditText) view.findViewById( R.id.exams_new_folder )).getText().toString().trim();
    	
    	// A blank or whitespace-only name changes nothing, but the dialog still closes below.
    	if( add.length() > 0 ) {
    		
    		owner.fragment.folder = add;

    		// The position was captured when the menu opened, so it must still index the same
    		// entry here.
    		ExamFiles.renameExam( owner.fragment.getActivity(), (String) owner.fragment.entries.get( position ), owner.fragment.folder );
    		owner.fragment.refreshView();
    		
    	}

    	dialog.dismiss();
    	
    }

}

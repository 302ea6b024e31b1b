/*
 * Fills the new-group name field with the tapped existing group, so pressing add then assigns that
 * group; it does not close the dialog itself.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final EntryMenuListener owner;
    private final View view;

    FolderItemClickListener( EntryMenuListener owner, View v ) {

    	this.owner = owner;
        this.view = v;

    }

	@Override
	public void onItemClick( AdapterView parent, View itemView, int pos, long id ) {
        EditText add = (EditText) view.findViewById( R.id.exams_new_folder );
        add.setText( (CharSequence) owner.fragment.folders.get( pos ) );
	}
    
}

/*
 * Acts on the option chosen in an exam's entry menu, using the row position captured at
 * construction. Options 0 to 4 open the entry, toggle group membership, delete, move up and move
 * down, and each reads the file name from the fragment's current entries. Adding to a group opens
 * a second dialog listing the known groups: tapping an item fills the name field and the add
 * button assigns the group. Whatever is chosen, the menu dialog is closed at the end.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selmevel.android.vcelibrary.ExamFiles;

class EntryMenuListener implements ConfirmDialogListener {

		final ExamsFragment fragment;
        private final int position;
        
        EntryMenuListener( ExamsFragment fragment, int i ) {
            
        	this.fragment = fragment;
            this.position = i;
            
        }

		@Override
		public void onOptionSelected( ConfirmDialog dialog, int option ) {

			switch( option ) {
			
			// Option numbers match the order of the icon and text arrays built in the fragment's
			// showEntryOptions.
			case 0: {
				
				//	Open entry
	    		fragment.startExam( (String) fragment.entries.get( position ) );
	    		break;
				
			} case 1: {
				
				//	Toggle group membership
				if( !fragment.inFolder() ) {
					
					//	Add to group
					
					View view = ((LayoutInflater) dialog.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.exams_new_folder, null );
					// The list shows the group names gathered by the load listener, so the user
					// can pick an existing group instead of typing one.
					ListView folders = (ListView) view.findViewById( R.id.exams_folders );
					folders.setAdapter( new ArrayAdapter( fragment.getActivity(), R.layout.exams_new_folder_adapter, fragment.folders ) );
					folders.setDivider( fragment.getActivity().getResources().getDrawable( R.drawable.list_divider ) );
					folders.setDividerHeight( 1 );
					View sep = view.findViewById( R.id.exams_folders_sep );

	    			folders.setOnItemClickListener( new FolderItemClickListener( this, view ) );

	    			// With no groups yet, the separator under the empty list is hidden.
	    			if( fragment.folders.size() == 0 ) sep.setVisibility( View.GONE );
	    			
			        AlertDialog.Builder builder = new AlertDialog.Builder( dialog.getContext(), R.style.Dialog_Alert );
					builder.setTitle( R.string.exams_select ).setView( view ).setNegativeButton( R.string.cancel, null ).setPositiveButton( R.string.add, null );
					AlertDialog alert = builder.create();
					alert.show();

					//	Set after show() so an empty name does not close the dialog by default
	    			alert.getButton( DialogInterface.BUTTON_POSITIVE ).setOnClickListener( new NewFolderOkListener( this, view, position, alert ) );
					
				} else {
					
					//	Remove from group
					
					fragment.folder = "";
	    			// The folder was reset just above, so the refresh goes back to the top level
	    			// instead of staying in the group the entry just left.
	    			ExamFiles.clearMark( fragment.getActivity(), (String) fragment.entries.get( position ) );
	    			
					fragment.refreshView();

				}
				
	    		break;
				
			} case 2: {
				
				//	Delete
	    		fragment.confirmDelete( position );
	    		break;
				
			} case 3 : {
			
				//	Move up
				ExamFiles.moveUp( fragment.getActivity(), (String) fragment.entries.get( position ) );
	    		// The list is reloaded so the new order shows. The menu hides this option for
	    		// position 0, so it is never offered for the first entry.
	    		fragment.refreshView();
	    		Toast.makeText(fragment.getActivity(), R.string.exams_moved_up, Toast.LENGTH_SHORT).show();
	
	    		break;
				
			} case 4 : {
				
				//	Move down
				ExamFiles.moveDown( fragment.getActivity(), (String) fragment.entries.get( position ) );
	    		fragment.refreshView();
				Toast.makeText(fragment.getActivity(), R.string.exams_moved_down, Toast.LENGTH_SHORT).show();
				
	    		break;
				
			}

			}

			// Runs after every option, including any number that matches no case.
			dialog.dismiss();

		}
}

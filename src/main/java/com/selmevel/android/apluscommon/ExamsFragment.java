/*
 * Shows the exam list with its title, subtitle, empty-state icon and clear button, and drives the
 * actions on entries. onCreateView builds the adapter and calls refreshView, which loads the
 * current folder's entries asynchronously and hands them to a load listener that fills entries,
 * folders and the header. The adapter reports row taps back through setFolder, onEntryClick and
 * onStartClick. Dialogs and menus then act on entries by position, so entries must match what the
 * list shows.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.ExamFiles;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.ExamPackageInfo;
import com.selmevel.android.vcelibrary.VceImportTask;

import java.util.ArrayList;

public class ExamsFragment extends Fragment implements ExamsFragmentListener {

	private View rootView;
    ExamsAdapter adapter;
    /**
     * Null until the first load finishes; positions from the adapter index into it.
     */
    ArrayList entries;
    /**
     * Empty means top level; any other value is the open group, which refreshView loads.
     */
    String folder = "";
    /**
     * Group names gathered at top level by the load listener and offered when adding an entry to a
     * group.
     */
    ArrayList folders = new ArrayList();
    
    void setEntries( ArrayList entries ) {
    	this.entries = entries;
    }
    
    final boolean inFolder() {
    	return folder.length() > 0;
    }
	
	final void confirmClear() {

		new AlertDialog.Builder( getActivity(), R.style.Dialog_Alert )
    	.setIcon( R.drawable.ic_dialog_alert )
        .setTitle( R.string.exams_entries_will_be_removed )
        .setMessage( R.string.exams_are_you_sure )
        .setPositiveButton( R.string.yes, new ClearExamsConfirmListener( this ) )
        .setNegativeButton( R.string.cancel, new ClearExamsCancelListener( this ) )
        .show();
    	
	}
	
	void confirmDelete( int position ) {
		
		new AlertDialog.Builder( getActivity(), R.style.Dialog_Alert )
		.setIcon( R.drawable.ic_dialog_alert )
		.setTitle( R.string.exams_delete_entry )
		.setMessage( (String) entries.get( position ) + getString( R.string.exams_delete_are_you_sure ) )
		.setPositiveButton( R.string.yes, new DeleteExamConfirmListener( this, position ) )
		.setNegativeButton( R.string.cancel, new DismissListener( this ) )
		.show();
		
	}
	
	void startExam( String name ) {
		
		// An empty name starts nothing; otherwise an import task runs with the name as its second
		// argument.
		if( name.length() > 0 ) new VceImportTask( getActivity(), 0 ).execute( "", name );
        
		
	}
	
	private void showEntryOptions( int position ) {
		
		int[] li = {
			R.drawable.rlayer1_0,
			R.drawable.rlayer1_1in,
			R.drawable.rlayer1_2,
			R.drawable.rlayer1_3,
			R.drawable.rlayer1_4
		};
		
		//	Icon -1 hides the option: no move up for the first entry, no move down for the last
		if( inFolder() ) li[1] = R.drawable.rlayer1_1out;
		if( position == 0 ) li[3] = -1;
		if( position == entries.size() - 1 ) li[4] = -1;
		
		int[] lt = {
			R.string.exams_open_entry,
			R.string.exams_add_to_group,
			R.string.exams_delete_entry,
			R.string.exams_move_up,
			R.string.exams_move_down
		};
		
		if( inFolder() ) lt[1] = R.string.exams_remove_from_group;
		
		// The menu header shows the exam's code and title, read from its package info.
		ExamPackageInfo info = FileStore.readPackageInfo( (String) entries.get( position ) );
		
		String drawCode = info.vceNr;
		String drawTitle = info.title;
		
		EntryMenuListener listener = new EntryMenuListener( this, position );
		ConfirmDialog dialog = new ConfirmDialog( getActivity(), listener, drawCode, drawTitle, li, lt );
		dialog.show();
		
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		
		rootView = inflater.inflate( R.layout.exams_fragment, null );

		((TextView) rootView.findViewById( R.id.examsf_supertitle )).setText( R.string.exams_title );
		((ImageView) rootView.findViewById( R.id.examsf_title_logo )).setBackgroundResource( R.drawable.icon_docs );
		
        ListView lv = (ListView) rootView.findViewById( R.id.examsf_lv );

        adapter = new ExamsAdapter( getActivity(), this );

        // Called before the adapter is attached to the list; the async load later fills the
        // adapter through setContents.
        refreshView();
		
		Button btn = (Button) rootView.findViewById( R.id.examsf_clear );
		btn.setOnClickListener( new ClearButtonListener( this ) );
        
		lv.setDivider( null );
		
        lv.setAdapter( adapter );

		return rootView;

	}
	
	public void refreshView() {

		// True when no import task is running; the value is passed on to the loader.
		final boolean runtask = VceImportTask.getRunningTasks().isEmpty();

		final TextView subtitle = (TextView) rootView.findViewById( R.id.examsf_subtitle );
        final ImageView iv = (ImageView) rootView.findViewById( R.id.examsf_iv );
        final Button btn = (Button) rootView.findViewById( R.id.examsf_clear );
        
		// Storage is initialised before every load request.
		FileStore.initStorage( getActivity() );
		
		// The header views are passed to the listener, which updates them once loading completes.
		ExamFiles.loadExamAsync( getActivity(), folder, runtask, new ExamsLoadListener( this, subtitle, iv, btn ) );
		
	}

	@Override
	public void setFolder( String folder ) {
		
		// Changing folder reloads the list for that folder; the ".." row passes an empty string to
		// get back to the top level.
		this.folder = folder;
		
		refreshView();
		
	}

	@Override
	public void onEntryClick( int position ) {	
		
		showEntryOptions( position );
		
	}
	
	@Override
	public void onStartClick( String filename ) {
		
		startExam( filename );
		
	}
	

}

/*
 * Lists saved exam entries and reopens them. refreshList asks the registry for entries, and
 * EntriesLoadedListener fills the adapter or reopens an active entry. Opening an entry runs an
 * import task for its folder; onComplete then asks the registry to open the exam, and onExamLoaded
 * builds the launch intent and starts it or first asks for a password. The launching flag, kept
 * across recreation, blocks a second open while this chain runs.
 */
package com.selmevel.android.apluscommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevel.android.vcelibrary.ExamLoadListener;
import com.selmevel.android.vcelibrary.ExamRegistry;
import com.selmevel.android.vcelibrary.ExamState;
import com.selmevel.android.vcelibrary.ImportResultCallback;
import com.selmevel.android.vcelibrary.ImportedFile;
import com.selmevel.android.vcelibrary.Vce;
import com.selmevel.android.vcelibrary.VceImportTask;

import java.util.ArrayList;

public class StatesFragment extends Fragment implements ReviewCallback,ExamLoadListener,ImportResultCallback {
	
	/**
	 * Rows are opened from this list by position, so it must match the adapter's items;
	 * EntriesLoadedListener sets both.
	 */
	private ArrayList entries;
	
	View rootView;
	StatesAdapter adapter;
	
	boolean launching;
	
	/**
	 * These hold a launch deferred while the password dialog is shown; the dialog's cancel handler
	 * starts it.
	 */
	private Intent pendingIntent;
	private ImportedFile pendingFile;
	private boolean pendingStartFresh;
	
	final void askPassword() {
		final DialogInterface.OnClickListener closeListener = new CloseActivityListener(this);
		EditText input = new EditText(getActivity());
		input.setHint(R.string.type_password_here);
		input.setTextColor(Color.WHITE);
		// The class and variation flags occupy separate bits, so adding them combines them into a
		// masked text field.
		input.setInputType(InputType.TYPE_CLASS_TEXT+InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// With setCancelable(false), back presses and outside touches do not cancel the dialog, so
		// onCancel runs only when code cancels it.
		new AlertDialog.Builder(getActivity(),R.style.Dialog_Alert)
		.setIcon(R.drawable.ic_dialog_alert)
		.setTitle(R.string.enter_password)
		.setIcon(android.R.drawable.ic_lock_idle_lock)		
		.setCancelable(false)
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// pendingIntent is cleared before launching, so a second cancel does nothing and
				// the exam starts at most once.
				if (pendingIntent!=null) {
					Intent intent=pendingIntent;
					pendingIntent=null;
					launchExam(intent,pendingFile,pendingStartFresh);
				}
			}
		})
		.setView(input)		 
		.setNegativeButton(R.string.cancel,closeListener)
		.setPositiveButton(R.string.ok,new StatesPasswordCheckListener(this,input,closeListener))
		.show();
	}
	
	final String buildPassword() {
		StringBuilder builder = new StringBuilder();
		builder.append("app");
		builder.append(builder.toString());
		builder.append(builder.toString());
		builder.append("a");
		return builder.toString();
	}	
	
	/**
	 * Does nothing if getActivity() yields null. With startFresh, the registry entry is deleted after the
	 * activity is started.
	 */
	private void launchExam(Intent intent, ImportedFile file, boolean startFresh) {
		Activity activity=getActivity();
		if (activity==null) return;
		activity.startActivityForResult(intent,5678);
		if (startFresh)
			ExamRegistry.deleteEntry(file);
	}
			
	/**
	 * Ignored while launching is true. The flag is cleared at once when there is no folder to
	 * load, in onComplete on failure or in onExamLoaded.
	 */
	void openEntry(int position, boolean startFresh) {
		if (!launching) {
			launching=true;
			ImportedFile file=(ImportedFile) entries.get(position);
			String uri=file.vceFolder;
			if (uri.length()>0)
				new VceImportTask(this,getActivity(),file,startFresh).execute("",uri);
			else launching=false;
		}
	}
	
	void setEntries(ArrayList entries) {
		this.entries=entries;
	}
	
	/**
	 * The registry entry is deleted, then the list is reloaded from the registry rather than
	 * edited in place, so positions stay matched with the adapter.
	 */
	void removeEntry(int position) {
		ImportedFile file=(ImportedFile) entries.get(position);
		ExamRegistry.deleteEntry(file);
		refreshList();
		Toast.makeText(getActivity(),
			R.string.states_entry_removed,
			Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Yes leads to ClearConfirmListener, which clears the registry; cancel just cancels the
	 * dialog.
	 */
	final void confirmClear() {		
		new AlertDialog.Builder(getActivity(),R.style.Dialog_Alert)
		.setIcon(R.drawable.ic_dialog_alert)
		.setTitle(R.string.states_entries_will_be_removed)
		.setMessage(R.string.states_are_you_sure)
		.setPositiveButton(R.string.yes,new ClearConfirmListener(this))
		.setNegativeButton(R.string.cancel,new ClearCancelListener(this))
		.show();		
	}
	
	/**
	 * The three real options are open, open fresh and delete, in the order of cases 0, 1 and 2 in
	 * EntryActionListener; the last two slots of each array hold -1.
	 */
	void showEntryOptions(int position) {		
		int[] icons={
			R.drawable.rlayer1_0s,
			R.drawable.rlayer1_1s,
			R.drawable.rlayer1_2,
			-1,
			-1
		};
		int[] titles={
			R.string.states_retakekeep,
			R.string.states_retake,
			R.string.states_delete_entry,
			-1,
			-1
		};
		final ImportedFile file=(ImportedFile) entries.get(position);
		String subtitle=file.date+" "+file.time;
		String title=file.fileName;
		EntryActionListener listener = new EntryActionListener(this,position);		
		new ConfirmDialog(getActivity(),listener,subtitle,title,icons,titles).show();
	}	
	
	/**
	 * Returns the intent that onExamLoaded fills with the saved session's extras and launches;
	 * this class returns null.
	 */
	protected Intent createIntent() {
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// While the restored flag is true, EntriesLoadedListener skips auto-opening and openEntry
		// ignores taps.
		if (savedInstanceState!=null)
			launching=savedInstanceState.getBoolean("restoringState",false);
		rootView = inflater.inflate(R.layout.aplus_fragment, null);
		
		TextView tv=(TextView) rootView.findViewById(R.id.aplusf_supertitle);
		tv.setText(R.string.states_title);
		
		ImageView logo=(ImageView) rootView.findViewById(R.id.aplusf_title_logo);
		logo.setBackgroundResource(R.drawable.icon_gears);
		
		ListView lv=(ListView) rootView.findViewById(R.id.aplusf_lv);
		adapter=new StatesAdapter(getActivity(),this);
		// rootView and adapter must already be set here, because EntriesLoadedListener uses both.
		refreshList();
		Button clearButton=(Button) rootView.findViewById(R.id.aplusf_clear);
		clearButton.setOnClickListener(new ClearClickListener(this));		
		lv.setDivider(null);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new StatesItemClickListener(this));
		return rootView;		
	}
	
	@Override
	public void onComplete(int result,ImportedFile loadedFile,boolean startFresh) {
		// A result of 1 with a file goes on to load the exam state; any other outcome ends the
		// launch, so openEntry works again.
		if (result==1&&loadedFile!=null)
			ExamRegistry.openExam(this,loadedFile,startFresh);
		else
			launching=false;		
	}
	
	@Override
	public void onExamLoaded(ExamState state, ImportedFile file, boolean startFresh) {
		// The flag is cleared first, so every outcome, including the early exit below, lets
		// openEntry run again.
		launching=false;
		Activity activity=getActivity();
		if (state!=null&&file!=null&&activity!=null&&Vce.current!=null) {			
			SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(activity);
			
			Intent intent = createIntent();
			intent.putExtra("seed",file.seed);
			intent.putExtra("nrOfQuestions",file.nrOfQuestions);
			intent.putExtra("wrongCount",file.wrongCount);
			intent.putExtra("rangeStart",state.rangeStart);
			intent.putExtra("rangeNumber",state.rangeNumber);
			intent.putExtra("examNr",state.examNr);
			intent.putExtra("setletNr",state.setletNr);
			intent.putExtra("sectionNr",state.sectionNr);
			intent.putExtra("count",state.count);
			intent.putExtra("curPosition",state.curPosition);
			// The stored flag is inverted, because the intent carries whether going backwards is
			// allowed.
			intent.putExtra("options_allowbackwards",!state.backwardsDisabled);
			intent.putExtra("options_allowsolution",state.allowSolution);
			intent.putExtra("options_allowcalculator",state.allowCalculator);
			intent.putExtra("options_allowreview",state.allowReview);
			intent.putExtra("options_showtimer",state.showTimer);
			intent.putExtra("options_alwayswithsolution",state.alwaysWithSolution);
			
			// A password is asked only when the exam is protected and the exam_protection
			// preference is on.
			if (Vce.current.isPasswordProtected()&&preferences.getBoolean("exam_protection",false)) {
				pendingIntent=intent;
				pendingFile=file;
				pendingStartFresh=startFresh;
				askPassword();
			} else
				launchExam(intent,file,startFresh);
		}
	}
	
	public void refreshList() {
		 ExamRegistry.loadEntries(new EntriesLoadedListener(this));
	}
	
	/**
	 * A review tap opens that row's entry with its saved state, the same as option 0.
	 */
	@Override
	public void onReviewRequested(int position) {
		openEntry(position, false);		
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);                
        outState.putBoolean("restoringState", launching);        
    }
	
}

/*
 * Shows the list of past exam sessions and lets the user retake or delete one. Entries load
 * asynchronously into the adapter through EntryCountListener. Retaking an entry runs VceImportTask
 * with this fragment as listener. onResult then asks VceHistory for the saved exam settings, and
 * onStateLoaded builds the launch intent. That intent waits in pendingIntent until startPending
 * fires it, either at once or from the password dialog for protected exams.
 */
package com.selmevel.android.apluscommon;

import android.app.AlertDialog;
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

import com.selmevel.android.vcelibrary.EntryKey;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.ImportListener;
import com.selmevel.android.vcelibrary.StateCallback;
import com.selmevel.android.vcelibrary.Vce;
import com.selmevel.android.vcelibrary.VceHistory;
import com.selmevel.android.vcelibrary.VceImportTask;

import java.util.ArrayList;
import java.util.Random;

public class HistoryFragment extends Fragment implements OnRetakeListener, ImportListener, StateCallback {
    /**
     * Inflated layout, read by EntryCountListener to update the subtitle, image and clear button.
     */
    View rootView;
    HistoryAdapter adapter;
    /**
     * Latest loaded history list, set by EntryCountListener; it stays null until the first load
     * completes.
     */
    private ArrayList entries;
    /**
     * Entry picked in showEntry; onResult reads its saved state and onStateLoaded reads its exam
     * number.
     */
    private VceHistory currentEntry;
    /**
     * Launch intent held between onStateLoaded and startPending, or null when nothing is waiting.
     */
    private Intent pendingIntent;

	/**
	 * Asks for the exam password in a non-cancelable dialog with a masked field. The same
	 * FinishActivityListener serves as the Cancel handler and is handed to PasswordCheckListener
	 * along with the field to read.
	 */
	final void showPasswordDialog() {
        final FinishActivityListener cancelClickListener = new FinishActivityListener(this);

        EditText pwtext = new EditText(getActivity());
        pwtext.setHint(R.string.type_password_here);
        pwtext.setTextColor(Color.WHITE);
        pwtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
         new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert)
                .setTitle(R.string.enter_password)
                .setIcon(android.R.drawable.ic_lock_idle_lock)
                .setCancelable(false)
                .setView(pwtext)
                .setNegativeButton(R.string.cancel, cancelClickListener)
                .setPositiveButton(R.string.ok, new PasswordCheckListener(this, pwtext, cancelClickListener))
                .show();
	}

    final String buildLabel() {
        StringBuilder label = new StringBuilder("app");
        label.append(label);
        return label.append(label).append("a").toString();
    }

    void setEntries(ArrayList entries) {
        this.entries = entries;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's XML layout parameters are not applied here, and the
		// returned view is attached by the fragment machinery.
		rootView = inflater.inflate(R.layout.aplus_fragment, null);
		
		((TextView)rootView.findViewById(R.id.aplusf_supertitle)).setText(R.string.fhistory_title);
		((ImageView)rootView.findViewById(R.id.aplusf_title_logo)).setBackgroundResource(R.drawable.icon_clock);
		
		final ListView listView = (ListView) rootView.findViewById(R.id.aplusf_lv);
        // The adapter must exist before loadEntries, because the load callback writes the items
        // into it.
        adapter = new HistoryAdapter(getActivity(), this);
		loadEntries();
		Button clearButton = (Button) rootView.findViewById(R.id.aplusf_clear);
		clearButton.setOnClickListener(new ActionClickListener(this));
		
        listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		return rootView;
	}

	public void loadEntries() {
		// Loading is asynchronous, and EntryCountListener refreshes the entries, adapter and
		// header when it finishes.
		VceHistory.loadAll(getActivity(), new EntryCountListener(this));
	}

	final void confirmClear() {
		// Yes hands off to ClearHistoryConfirmListener, while Cancel has no listener and only
		// closes the dialog.
		new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert)
		    .setIcon(R.drawable.ic_dialog_alert)
		    .setTitle(R.string.fhistory_entries_will_be_removed)
		    .setMessage(R.string.fhistory_are_you_sure)
		    .setPositiveButton(R.string.yes, new ClearHistoryConfirmListener(this))
		    .setNegativeButton(R.string.cancel, null)
		    .show();
	}
	
	void showEntry(int position) {
		currentEntry = VceHistory.getEntry(getActivity(), position);
		String loc = currentEntry.getFilePath();
		// A path outside the package directory is reported as not available instead of being
		// imported.
		if (!FileStore.isPackageDir(loc)) {
	    	new AlertDialog.Builder(getActivity(), R.style.Dialog_Alert)
	    	    .setIcon(R.drawable.ic_dialog_info)
	    	    .setTitle(R.string.fhistory_not_available)
	    	    .setNeutralButton(R.string.ok, null)
	    	    .show();
		} else {
			// An empty path starts nothing; otherwise the task imports the file with this fragment
			// receiving the result.
			if (loc.length() > 0) {
				VceImportTask task = new VceImportTask(this, getActivity(), 0);
				task.execute("",loc);
			}
		}
	}
	
	void deleteEntry(int position) {
		// Removal is asynchronous, and RemoveEntryCallback handles what follows.
		VceHistory.removeEntry(getActivity(), position, new RemoveEntryCallback(this));
	}

	@Override
	public void onResult(int result) {
		// Only result 1 continues the retake, and only when showEntry has set currentEntry; the
		// saved state is passed with this fragment as the callback.
		switch (result) {
		case 1:
			if (currentEntry != null)
				VceHistory.loadExamSettings(this, currentEntry.getState());
			break;
		default:
			break;
		}
	}

    void showEntryOptions(int position) {
        String title;
        String message;
        // The two arrays are parallel: slot 0 pairs the retake icon and text, slot 2 the delete
        // ones, and the other slots hold -1 in both.
        int[] buttons = {
                R.drawable.rlayer1_0,
                -1,
                R.drawable.rlayer1_2,
                -1,
                -1
        };
        int[] texts = {
                R.string.fhistory_retake,
                -1,
                R.string.fhistory_delete_entry,
                -1, -1
        };
        // This needs a completed load, since entries is null before it, and a position within the
        // list.
        VceHistory entry = (VceHistory) this.entries.get(position);
        title = entry.getVceTitle();
        message = entry.getDescription();

        ConfirmDialog alert = new ConfirmDialog(getActivity(),
                new ItemActionListener(this, position), title, message,
                buttons, texts);

        alert.show();
    }

	/**
	 * onStateLoaded calls putExtra on the result without a null check, so a subclass reaching it
	 * must override this with a non-null intent.
	 */
	protected Intent createResultIntent() {
		return null;
	}
	
	@Override
	public void onStateLoaded(com.selmevel.android.vcelibrary.SavedState exam, EntryKey seedInfo) {
		android.support.v4.app.FragmentActivity activity = getActivity();
		// Stops if no exam is loaded or the fragment is no longer attached to an activity.
		if (Vce.current == null || activity == null) return;
		Intent intent = this.createResultIntent();
		
		intent.putExtra("RetakeHistory", true);
		
SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean askPassword = false;
		// A password is asked only when the exam is protected and the exam_protection preference
		// is on; either alone is not enough.
		if (Vce.current.isPasswordProtected()) {
			boolean protectExams = settings.getBoolean("exam_protection", false);
			if (protectExams) {
				askPassword = true;
			}
		}
		// With both a saved exam and seed info, the session is reproduced. Seed, question count
		// and wrong count come from timeStamp, index and offset, and the range and options come
		// from the saved exam. allowbackwards is the inverse of forwardOnly.
		if (exam != null && seedInfo != null) {
			// Start exam
			intent.putExtra("seed", seedInfo.timeStamp);
			intent.putExtra("nrOfQuestions", seedInfo.index);
			intent.putExtra("wrongCount", seedInfo.offset);
			
			intent.putExtra("rangeStart", exam.rangeStart);
			intent.putExtra("rangeNumber", exam.rangeNumber);
			intent.putExtra("examNr", exam.examNr);
			intent.putExtra("setletNr", exam.setletNr);
			intent.putExtra("sectionNr", exam.sectionNr);
			intent.putExtra("count", exam.count);
			intent.putExtra("options_allowbackwards", !exam.forwardOnly);
			intent.putExtra("options_allowsolution", exam.allowSolution);
			intent.putExtra("options_allowcalculator", exam.allowCalculator);
			intent.putExtra("options_allowreview", exam.allowReview);
			intent.putExtra("options_showtimer", exam.showTimer);
			intent.putExtra("options_alwayswithsolution", exam.alwaysWithSolution);
		} else {
			// Start old test clicked
		    boolean shuffleQuestions = settings.getBoolean("shuffle_questions", false);
		    Random random = new Random();
			long seed = 0;
			// The seed stays 0 when shuffling is off; otherwise it is a random int plus one, e.g.
			// nextInt returning 41 gives 42.
			if (shuffleQuestions) {
				seed = random.nextInt()+1;
			}
			// currentEntry is the entry set by the preceding showEntry.
			int examNr = currentEntry.getExamNr();
			intent.putExtra("seed", seed);
			intent.putExtra("examNr", examNr);
		}
		// The exam's result comes back with request code 2345. A protected exam waits for its
		// password.
		pendingIntent = intent;
		if (askPassword) this.showPasswordDialog(); else startPending();
	}

	final void startPending() {
		// pendingIntent is cleared before launching, so a repeated call starts nothing, and the
		// activity rather than the fragment receives the result.
		Intent intent = pendingIntent;
		pendingIntent = null;
		if (intent != null) getActivity().startActivityForResult(intent, 2345);
	}

    @Override
    public void onRetake(int position) {
        // A retake takes the same import path as showing an entry.
        showEntry(position);
    }

    @Override
    public void onDone() {

    }
}

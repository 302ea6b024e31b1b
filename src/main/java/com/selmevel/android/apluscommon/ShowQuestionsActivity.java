/*
 * Runs an exam session over a list of question references taken from the current Vce, showing them
 * in a pager that switches between question, answer and case-study adapters. onCreate merges
 * settings from preferences, then launch extras, then saved instance state, with later sources
 * winning. It then loads the references, wires the navigation buttons and seek bar, and starts a
 * one-second countdown task when a time limit or a positive count exists. curPosition, maxPosition
 * and the showing flags are shared by the menu, pager and title code; in testlet mode two pages
 * come before the questions, so a page index minus two gives the reference index. Ending through
 * confirmExit and finishExam tallies answers, may add a history record and returns the settings to
 * the caller; onPause auto-saves through ExamRegistry and onResume clears that state.
 */
package com.selmevel.android.apluscommon;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;
import com.selmevel.android.apluscommon.questions.ExhibitsDialog;
import com.selmevel.android.apluscommon.questions.QReference;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.ExamRegistry;
import com.selmevel.android.vcelibrary.VExam;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.VSetLet;
import com.selmevel.android.vcelibrary.Vce;
import com.selmevel.android.vcelibrary.VceHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses can hook in through onInitExam, which runs before references load, and through
 * onExamReady, canSaveState and the protected finishExam.
 */
public class ShowQuestionsActivity extends FragmentActivity {
	/**
	 * examNr, setletNr and questionNr default to -1 from the launch extras; a negative value means
	 * no single exam, setlet or question was chosen, which the timer and reference code test for.
	 */
	protected int examNr;
	protected int setletNr;
	protected int questionNr;
	/**
	 * True while the answer adapter is in the pager; restored from saved state and used to hide
	 * exam-only menu items and to lock the seek bar.
	 */
	private boolean showingAnswer;
	/**
	 * True while the case-study adapter is in the pager; the navigation button bar is hidden then.
	 */
	boolean showingCaseStudy;
	/**
	 * Selected questions in page order; saved as a parcelable list so a recreated activity reuses
	 * it instead of selecting again.
	 */
	ArrayList<QReference> references;
	/**
	 * Seconds handed to the countdown timer when positive, from the extras or saved state;
	 * finishExam subtracts it from the full limit to get elapsed time.
	 */
	int count;
	/**
	 * Pager page index, not a reference index; in testlet mode subtract two before indexing
	 * references.
	 */
	protected int curPosition;
	/**
	 * Last page index: references.size() - 1, plus two in testlet mode, or 0 for a single
	 * question.
	 */
	int maxPosition;
	/**
	 * Set when the pause dialog opens and saved with instance state so onCreate reopens the
	 * dialog.
	 */
	boolean paused;
	private boolean showMarked;
	private boolean showIncomplete;
	private boolean showIncorrect;
	int wrongCount;
	/**
	 * Passed to QReference.selectReferences, kept in instance state and returned to the caller
	 * with the other settings.
	 */
	long seed;
	int rangeStart;
	int rangeNumber;
	int textSize;
	/**
	 * One-thread executor that runs countdownTimer every second; shut down and nulled in onStop
	 * and rebuilt in onRestart.
	 */
	ScheduledThreadPoolExecutor timerExecutor;
	ExamCountdownTimer countdownTimer;
	private QuestionPagerAdapter answerAdapter;
	private ExamPagerAdapter questionAdapter;

	private Dialog textSizeDialog;
	/**
	 * Section filter; when non-null the title comes from the current question's section and
	 * testlet mode is off.
	 */
	int[] sectionNr;
	boolean alwaysWithSolution;
	private boolean withSolutionOnly;
	boolean allowSolution;
	boolean allowReview;
	/**
	 * Holds the negation of the options_allowbackwards preference: when true, the first and
	 * previous buttons are hidden, the pager moves forward only and the seek bar is disabled.
	 */
	boolean allowBackwards;
	boolean allowCalculator;
	boolean showTimer;
	private boolean retakeHistory;
	private int timerMinutes;
	int nrOfQuestions;
	/**
	 * Which case-study page is shown; showCaseStudy resets it to 0, and page 1 makes the exhibit
	 * menu use the setlet's exhibits.
	 */
	int caseStudyIndex;

	/**
	 * Returns false only when Vce.current is gone, or when a new selection comes back empty while
	 * a previous list exists; then references keeps the old list so the review menu can revert its
	 * flag. A first load with no matches stores the empty list and still returns true.
	 */
	private boolean loadReferences() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return false;
		}
		boolean isCaseStudy = vce.isCaseStudy();

		// A single requested question bypasses every filter and gives a one-page pager.
		if (questionNr >= 0) {
			references = new ArrayList();
			references.add(new QReference(examNr, setletNr, questionNr));
			maxPosition = 0;
		} else {
			ArrayList refs = QReference.selectReferences(isCaseStudy, seed, examNr, setletNr, showMarked,
					showIncomplete, showIncorrect, sectionNr, nrOfQuestions, wrongCount, rangeNumber, rangeStart);
			if (refs.size() == 0 && references != null) return false; // keep the current references
			else references = refs;
			// Every selected question is marked with setFlagged(true).
			for (QReference ref : (ArrayList<QReference>) references) {
				VQuestion q = ref.getQuestion(vce);
				q.setFlagged(true);
			}
			maxPosition = references.size() - 1;
			// Testlets open with two extra pages before the questions; for example 10 references
			// give pages 0 to 11, and page 2 shows references[0].
			if (isTestlet()) maxPosition += 2;
		}
		return true;
	}

	/**
	 * Chooses between question and answer adapters: with withSolutionOnly set and
	 * alwaysWithSolution off, an unscored current question switches to the answer pager; otherwise
	 * an open answer view goes back to the question pager.
	 */
	final void restorePager() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return;
		}

		int position = curPosition;
		if (isTestlet()) position -= 2;
		// position >= 0 skips the two testlet intro pages, which have no reference.
		if (!alwaysWithSolution && withSolutionOnly && !showingAnswer && position >= 0) {
			QReference ref = (QReference) references.get(position);
			if (!ref.getQuestion(vce).isScored()) {
				showAnswerPager();
				return;
			}
		}
		if (showingAnswer) {
			showQuestionPager();
		}
	}

	/**
	 * Does nothing without a visible, running timer. The dialog cannot be cancelled, so only its OK
	 * button leaves the paused state. paused is saved so the dialog comes back after recreation.
	 */
	private void showPausedDialog() {
		if (showTimer && countdownTimer != null) {
			countdownTimer.setPaused(true);
			paused = true;
			new AlertDialog.Builder(ShowQuestionsActivity.this, R.style.Dialog_Alert).setIcon(R.drawable.ic_dialog_info)
				.setCancelable(false).setMessage(R.string.exam_exit_paused)
				.setPositiveButton(R.string.ok, new StopListener(ShowQuestionsActivity.this)).show();
		}
	}

	/**
	 * Filters take precedence in the order marked, incomplete, incorrect, section; only with none
	 * of them set does the title come from the exam name.
	 */
	final void updateTitle() {
		if (showMarked) {
			setTitle(R.string.showscore_menu_retake_marked);
		} else if (showIncomplete) {
			setTitle(R.string.showscore_menu_retake_incomplete);
		} else if (showIncorrect) {
			setTitle(R.string.showscore_menu_retake_incorrect);
		} else if (sectionNr != null) {
			setTitle(getSectionTitle());
		} else {
			setTitle(getDefaultTitle());
		}
	}

	/**
	 * The range follows maxPosition, so this must run again after references change; the bar stays
	 * disabled in forward-only mode and while an answer is shown.
	 */
	private void updateSeekBar() {
		SeekBar b = (SeekBar)findViewById(R.id.showquestion_seek);
		b.setMax(maxPosition);
		b.setProgress(curPosition);
		b.setEnabled(!allowBackwards && !showingAnswer);
		// Small screens drop the progress text, and very small ones also hide the start and end
		// labels.
		if (DisplayUtils.isSmallScreen(this)) {
			TextView progresstext1 = (TextView) findViewById(R.id.showquestions_progresstext);
			progresstext1.setText("");
			if (DisplayUtils.isVerySmallScreen(this)) {
				findViewById(R.id.showquestions_progresstext0).setVisibility(View.INVISIBLE);
				findViewById(R.id.showquestions_progresstext100).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sets the shared text size in DisplayUtils first, then refreshes whichever adapter the pager
	 * holds so its pages redraw with it.
	 */
	final void applyTextSize() {
		DisplayUtils.setTextSize(textSize);
		ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
		pager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * The adapter is replaced only when different and the item set only when it differs, so an
	 * unchanged pager is left alone when leaving the answer view.
	 */
	private void showQuestionPager() {
		ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
		if (pager.getAdapter() != questionAdapter) pager.setAdapter(questionAdapter);
		if (pager.getCurrentItem() != curPosition) pager.setCurrentItem(curPosition);
		showingAnswer = false;
		// Also leaves any case-study view, so back, home and both hide menu items return here.
		showingCaseStudy = false;
		invalidateOptionsMenu();
		findViewById(R.id.showquestions_buttons).setVisibility(View.VISIBLE);
	}

	private void showAnswerPager() {
		ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
		if (pager.getAdapter() != answerAdapter) pager.setAdapter(answerAdapter);
		// Runs even when the adapter is already installed, so the answer pages are rebuilt each
		// time this view opens.
		answerAdapter.notifyDataSetChanged();
		showingAnswer = true;
		invalidateOptionsMenu();
		findViewById(R.id.showquestions_buttons).setVisibility(View.VISIBLE);
	}

	/**
	 * A fresh case-study adapter is built on every call, and the navigation bar stays hidden until
	 * showQuestionPager makes it visible again.
	 */
	private void showCaseStudy() {
		ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
		pager.setAdapter(new CaseStudyPagerAdapter(this, getSupportFragmentManager()));
		showingCaseStudy = true;
		caseStudyIndex = 0;
		invalidateOptionsMenu();
		findViewById(R.id.showquestions_buttons).setVisibility(View.GONE);
	}

	/**
	 * Testlet intro pages (position below zero after subtracting two) use the exam chosen by
	 * examNr; otherwise the exam of the current reference's chapter. An empty selection yields an
	 * empty title.
	 */
	private String getDefaultTitle() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return "";
		}

		int position = curPosition;
		if (isTestlet()) {
			position -= 2;
			if (position < 0) {
				return vce.getExam(examNr).getExamName();
			}
		}
		if (references.size() == 0) return "";
		QReference ref = (QReference) references.get(position);
		VExam exam = vce.getExam(ref.chapter);
		return exam.getExamName();
	}

	/**
	 * Same position rule as getDefaultTitle, but the name comes from the current reference's
	 * section.
	 */
	private String getSectionTitle() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return "";
		}

		int position = curPosition;
		if (isTestlet()) {
			position -= 2;
			if (position < 0) {
				return vce.getExam(examNr).getExamName();
			}
		}
		if (references.size() == 0) return "";
		QReference ref = (QReference) references.get(position);
		String name = ref.getSectionName(vce, this);
		return name;
	}

	/**
	 * True only for a case-study Vce whose current reference lies in a setlet where isLet holds;
	 * intro pages and empty selections give false.
	 */
	private boolean isCaseStudyAvailable() {
		Vce vce = Vce.current;
		if (!vce.isCaseStudy()) return false;
		int position = curPosition;
		if (isTestlet()) {
			position -= 2;
		}
		if (position < 0) return false;
		if (references.size() == 0) return false;
		QReference ref = (QReference) references.get(position);
		return vce.getExam(ref.chapter).getSetLet(ref.section).isLet();
	}

	/**
	 * Testlet mode needs a case-study Vce, a fixed exam and a setlet where isLet holds, and no
	 * section, range, review filter or single question. Every position computation in this class
	 * subtracts two when this returns true.
	 */
	final boolean isTestlet() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return false;
		}

		final boolean isCaseStudy = vce.isCaseStudy();
		return examNr >= 0 && setletNr >= 0 && sectionNr == null && rangeStart <= 0 && rangeNumber <= 0 &&
			isCaseStudy && !showMarked && !showIncomplete && !showIncorrect  && questionNr < 0 &&
			vce.getExam(examNr).getSetLet(setletNr).isLet();
	}

	/**
	 * An empty reference list counts as fully answered.
	 */
	private boolean allQuestionsAnswered() {
    	Vce vce = Vce.current;
    	if (vce != null) {
	    	for (QReference ref: (ArrayList<QReference>) references) {
	    		VQuestion question = ref.getQuestion(vce);
	    		if (!question.isAnswered()) return false;
	    	}
	    	return true;
		} else {
			finish();
			return false;
		}
    }

	/**
	 * Ignored while an answer or case study is showing. A single-question session ends at once
	 * without asking; otherwise the dialog text depends on whether more testlets follow and
	 * whether any question is unanswered.
	 */
	final void confirmExit() {
		Vce vce = Vce.current;
		if (vce == null) {
			finish();
			return;
		}

		if (showingCaseStudy || showingAnswer) return;
		if (questionNr >= 0) {
			finishExam();
			return;
		}
		// Falls back to "\n" if the system property cannot be read.
		String nl = "\n";
		try {
			nl = System.getProperty("line.separator");
		} catch (Exception ex) { /* ignore */ }
		String confirmText;
		// Testlets other than the last one in the exam get their own confirmation text.
		if (isTestlet() && setletNr < vce.getExam(examNr).getSetLetCount() - 1) {
			// not the last testlet
			confirmText = getString(R.string.testlet_exit_confirm);
		} else {
			// normal case
			confirmText = getString(R.string.exam_exit_confirm);
		}
		// Unanswered questions put a warning paragraph above the confirmation, separated by a
		// blank line.
		if (!allQuestionsAnswered()) {
			confirmText = getString(R.string.exam_exit_incomplete) + nl + nl + confirmText;
		}

		new AlertDialog.Builder(ShowQuestionsActivity.this, R.style.Dialog_Alert).setIcon(R.drawable.ic_dialog_alert)
			.setTitle(R.string.exam_exit).setMessage(confirmText)
			.setNegativeButton(R.string.cancel, new CancelClickListener(ShowQuestionsActivity.this))
			.setPositiveButton(R.string.yes, new ConfirmClickListener(ShowQuestionsActivity.this)).show();
	}

	protected void onInitExam(Bundle savedInstanceState) { /* override in subclass */ }
	/**
	 * Tallies every selected question, adds a history record unless retaking from history, and
	 * returns the session settings to the caller as the activity result before finishing.
	 */
	protected void finishExam() {
    	Vce vce = Vce.current;
    	if (vce == null) {
    		finish();
    		return;
    	}

		final boolean isCaseStudy = vce.isCaseStudy();
		int elapsed = 0;
    	for (QReference ref: (ArrayList<QReference>) references) {
    		// Case-study questions sit inside setlets, so the lookup goes through the section;
    		// other exams index questions directly on the exam.
    		VQuestion question = isCaseStudy ? vce.getExam(ref.chapter).getSetLet(ref.section).getQuestion(ref.question) : vce.getExam(ref.chapter).getQuestion(ref.question);
        	question.tallyAnswer();
    	}

    	// Elapsed seconds are the full limit minus count; for example a 90-minute limit with count
    	// 1800 gives 5400 - 1800 = 3600. Without a timer it stays 0.
    	if (showTimer) elapsed = timerMinutes * 60 - count;
    	if (!retakeHistory) {
    		int passScore = vce.getScore();
	        String passorfail;
	        // The permille score is compared with vce.getScore() to pick the pass or fail label.
	        if (vce.getScorePermille() >= passScore) {
	            passorfail = (String) getText(R.string.showscore_pass);
	        } else {
	            passorfail = (String) getText(R.string.showscore_fail);
	        }
	
	        // The encoded settings string is stored with the record together with date, clock
	        // time, elapsed time and score.
	        String settingsdetails = VceHistory.encodeSettings(examNr, setletNr, sectionNr, count, allowBackwards, allowSolution, allowCalculator, allowReview, showTimer, alwaysWithSolution, seed, nrOfQuestions, wrongCount, rangeStart, rangeNumber);
	        Calendar calendar = Calendar.getInstance();
	        String currentdate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
	        String currentclock = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
	        SimpleDateFormat formatter = new SimpleDateFormat("H:mm:ss", Locale.US);
	        // Formatting seconds since the epoch in GMT renders a duration instead of a local
	        // clock time; 3600 seconds becomes "1:00:00".
	        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	        String elapsedstr;
	        elapsedstr = formatter.format(new Date(elapsed * 1000));

	        VceHistory.addRecord(this, settingsdetails, vce.getVceNumber(),
	        	vce.getVceTitle(), vce.getFileUri(), currentdate, currentclock, elapsedstr, examNr, vce.getScorePermille(), passorfail);
    	}

        // Return the details of the completed exam to the calling activity.
		Intent returnIntent = getIntent();
		// The launching intent is reused as the result, with these values added to its extras.
		Bundle returnBundle = new Bundle();
		returnBundle.putInt("elapsedTime", elapsed);
		returnBundle.putInt("examNr", this.examNr);
		returnBundle.putInt("setletNr", this.setletNr);
		returnBundle.putInt("nrOfQuestions", this.nrOfQuestions);
		returnBundle.putInt("wrongCount", this.wrongCount);
		returnBundle.putInt("rangeStart", this.rangeStart);
		returnBundle.putInt("rangeNumber", this.rangeNumber);
		returnBundle.putLong("seed", this.seed);
		returnBundle.putIntArray("sectionNr", this.sectionNr);
		returnIntent.putExtras(returnBundle);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	protected void onExamReady() { /* override in subclass */ }

	/**
	 * The base class reports false, which makes the save-state menu item open its dialog.
	 */
	protected boolean canSaveState() { /* override in subclass */
		return false;
	}

	@Override
	public void onBackPressed() {
		// With alwaysWithSolution the answer is always shown, so back asks to exit unless the case
		// study is showing.
		if (alwaysWithSolution && !showingCaseStudy) {
		   confirmExit();
		} else if (showingCaseStudy || showingAnswer) {
			showQuestionPager();
		} else {
		   confirmExit();
		}
	}

	/**
	 * Order matters here: settings load before references so the filters apply, both adapters
	 * exist before a pager method installs one, and the timer starts last once the limit is known.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Vce vce = Vce.current;
    	if (vce == null) {
    		finish();
    		return;
    	}

    	final boolean isCaseStudy = vce.isCaseStudy();
        setContentView(R.layout.showquestions);

        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored flag is inverted, so allowBackwards true means forward-only navigation.
        allowBackwards = !sharedPref.getBoolean("options_allowbackwards", true);
        allowSolution = sharedPref.getBoolean("options_allowsolution", true);
        allowCalculator = sharedPref.getBoolean("options_allowcalculator", true);
        allowReview = sharedPref.getBoolean("options_allowreview", true);
        showTimer = sharedPref.getBoolean("options_showtimer", true);
        withSolutionOnly = sharedPref.getBoolean("options_withsolution", false);
        alwaysWithSolution = sharedPref.getBoolean("options_alwayswithsolution", false);
        textSize = sharedPref.getInt("text_size", 18);
        if (sharedPref.getBoolean("options_keepawake", false)) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        Bundle bundle = getIntent().getExtras();
    	if (bundle != null) {
    		examNr = bundle.getInt("examNr", -1);
    		setletNr = bundle.getInt("setletNr", -1);
    		questionNr = bundle.getInt("questionNr", -1);
    		sectionNr = bundle.getIntArray("sectionNr");
    		showMarked = bundle.getBoolean("showMarked", false);
    		showIncomplete = bundle.getBoolean("showIncomplete", false);
    		showIncorrect = bundle.getBoolean("showIncorrect", false);
    		count = bundle.getInt("count");
    		curPosition = bundle.getInt("curPosition");
    		// The default passes the preference's own value back in, so an absent extra leaves
    		// allowBackwards as the preference set it.
    		allowBackwards = !bundle.getBoolean("options_allowbackwards", !allowBackwards);
    		allowSolution = bundle.getBoolean("options_allowsolution", allowSolution);
    		allowCalculator = bundle.getBoolean("options_allowcalculator", allowCalculator);
    		allowReview = bundle.getBoolean("options_allowreview", allowReview);
    		showTimer = bundle.getBoolean("options_showtimer", showTimer);
    		alwaysWithSolution = bundle.getBoolean("options_alwayswithsolution", alwaysWithSolution);
    		seed = bundle.getLong("seed", 0);
    		nrOfQuestions = bundle.getInt("nrOfQuestions", 0);
    		wrongCount = bundle.getInt("wrongCount", 0);
    		rangeStart = bundle.getInt("rangeStart", 0);
    		rangeNumber = bundle.getInt("rangeNumber", 0);
    		retakeHistory = bundle.getBoolean("RetakeHistory", false);
    	}

		// Vce.reloadSections runs only on a fresh start with shuffle_choices set, never on
		// recreation.
		if (savedInstanceState == null) {
			if (sharedPref.getBoolean("shuffle_choices", false)) Vce.reloadSections();
        } else {
        	showingAnswer = savedInstanceState.getBoolean("showingAnswer");
        	showingCaseStudy = savedInstanceState.getBoolean("showingCaseStudy");
        	count = savedInstanceState.getInt("count");
        	curPosition = savedInstanceState.getInt("curPosition");
        	maxPosition = savedInstanceState.getInt("maxPosition");
        	// Restoring references here makes the later null check skip loadReferences, so
        	// recreation keeps the same question list.
        	references = savedInstanceState.getParcelableArrayList("qreferences");
        	paused = savedInstanceState.getBoolean("paused");
        	showMarked = savedInstanceState.getBoolean("showMarked");
        	showIncomplete = savedInstanceState.getBoolean("showIncomplete");
        	showIncorrect = savedInstanceState.getBoolean("showIncorrect");
        	textSize = savedInstanceState.getInt("text_size");
        	seed = savedInstanceState.getLong("seed");
		}

    	// hook for performing activity specific initialization prior to showing the exam for the first time
		onInitExam(savedInstanceState);

		// Load the questions if they are needed and not already loaded.
		if (references == null) loadReferences(); // leave title as blank if no questions flagged

        // Must follow loading, since the section and default titles read the current reference.
        updateTitle();

        // Setup the move to first question button.
        Button firstButton = (Button) findViewById(R.id.showquestions_goto_first);
        // Setup the move to the previous question button.
        Button prevButton = (Button) findViewById(R.id.showquestions_goto_prev);
        // Setup the "next" button.
        Button nextButton = (Button) findViewById(R.id.showquestions_goto_next);
        // Setup the "last" (or "finish") button.
        Button lastButton = (Button) findViewById(R.id.showquestions_goto_last);
        // In forward-only mode the backward buttons are hidden but still receive enabled state and
        // tags below.
        if (allowBackwards) {
            prevButton.setVisibility(View.INVISIBLE);
            firstButton.setVisibility(View.INVISIBLE);
        }
        prevButton.setEnabled(curPosition > 0);
        prevButton.setTag(prevButton.isEnabled());
        firstButton.setEnabled(curPosition > 0);
        firstButton.setTag(firstButton.isEnabled());
        nextButton.setEnabled(curPosition < maxPosition);
        nextButton.setTag(nextButton.isEnabled());
        lastButton.setEnabled(true);
        lastButton.setTag(lastButton.isEnabled());
    	// On the last page the last button shows the exit icon instead of the jump-to-last one.
    	if (curPosition == maxPosition) {
    		lastButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mqexit), null, null, null);
    	} else {
    		lastButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mqlast), null, null, null);
    	}

    	firstButton.setOnClickListener(new ShowFirstPageListener(this));
    	prevButton.setOnClickListener(new PreviousPageClickListener(this));
        nextButton.setOnClickListener(new NextPageClickListener(this));
        lastButton.setOnClickListener(new LastPageClickListener(this));

        updateSeekBar();

    	SeekBar seekbar = (SeekBar) findViewById(R.id.showquestion_seek);
    	seekbar.setOnSeekBarChangeListener(new QuestionSeekBarListener(this));

		// Text size is applied before the adapters are created so their first pages use it.
		DisplayUtils.setTextSize(textSize);
        ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
        // Forward-only paging follows the inverted allowBackwards flag.
        pager.setMoveForwardOnly(allowBackwards);
        pager.setOnPageChangeListener(new NavigationPageListener(this, firstButton, prevButton, nextButton, lastButton));
        // Both adapters are built before either pager method runs, since those methods install
        // them.
        answerAdapter = new QuestionPagerAdapter(this, getSupportFragmentManager());
        questionAdapter = new ExamPagerAdapter(this, getSupportFragmentManager());
        // A saved answer view is restored, except under alwaysWithSolution, which starts on the
        // question pager.
        if (!alwaysWithSolution && showingAnswer) showAnswerPager(); else showQuestionPager();

    	// Setup the count down timer.
		if (showTimer) {
	        // Get the time limit for the exam.
			if (isCaseStudy) {
				// Case-study limits come from setlets: all setlets of all exams when no exam is
				// chosen, all setlets of the chosen exam when no setlet is chosen, else the one
				// setlet. For example setlets of 30 and 45 minutes give 75.
				if (examNr < 0) {
					timerMinutes = 0;
					for (VExam exam: (Iterable<VExam>) vce.getExams()) {
						for (VSetLet let: (Iterable<VSetLet>) exam.getSetLets()) {
							timerMinutes += let.getTimeLimit();
						}
					}
				} else if (setletNr < 0) {
					timerMinutes = 0;
					for (VSetLet let: (Iterable<VSetLet>) vce.getExam(examNr).getSetLets()) {
						timerMinutes += let.getTimeLimit();
					}
				} else {
					VSetLet let = vce.getExam(examNr).getSetLet(setletNr);
					timerMinutes = let.getTimeLimit();
				}
			} else {
				timerMinutes = vce.getTimeLimit();
			}
			// A positive count starts the timer from count seconds; otherwise the full limit in
			// seconds is used, e.g. 75 minutes gives 4500. No timer starts when both are zero.
			if ((timerMinutes > 0 || count > 0) && (countdownTimer == null || timerExecutor == null)) {
				if (count > 0) {
					countdownTimer = new ExamCountdownTimer(this, this, count);
				} else {
					countdownTimer = new ExamCountdownTimer(this, this, timerMinutes * 60);
				}
				timerExecutor = new ScheduledThreadPoolExecutor(1);
			    // The first tick runs immediately, then once per second on the executor's single
			    // thread.
			    timerExecutor.scheduleAtFixedRate(countdownTimer, 0, 1L, TimeUnit.SECONDS);
			}
			// A pause saved before recreation reopens the blocking dialog.
			if (paused) {
				showPausedDialog();
			}
		}
	}

	/**
	 * Calculator, pause, save and end items are shown only on the question pager; the fullscreen
	 * check reflects whether the button separator is gone.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.showquestions, menu);
        MenuItem item = menu.findItem(R.id.menu_calculator);
        item.setVisible(!showingCaseStudy && !showingAnswer && allowCalculator);
        item = menu.findItem(R.id.menu_pause);
        item.setVisible(!showingCaseStudy && !showingAnswer && showTimer);
        item = menu.findItem(R.id.menu_save_state);
        item.setVisible(!showingCaseStudy && !showingAnswer);
        item = menu.findItem(R.id.menu_end_exam);
        item.setVisible(!showingCaseStudy && !showingAnswer);
        View buttons = findViewById(R.id.showquestions_buttonssep);
    	item = menu.findItem(R.id.menu_fullscreen);
    	item.setChecked(buttons.getVisibility() == View.GONE);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ExamRegistry state is cleared only when the activity is finishing, not when it is
		// destroyed for recreation.
		if (isFinishing() && Vce.current != null) ExamRegistry.clearState();
	}

	/**
	 * Handles the action bar items; the review submenu items fall through to a shared block at the
	 * end that resets the pager to the first page of the new selection.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	Vce vce = Vce.current;
    	if (vce == null) {
    		finish();
    		return true;
    	}

		// position is the reference index. ref stays null for testlet pages before the questions
		// and for an empty selection.
		int position = curPosition;
		if (isTestlet()) {
			position -= 2;
		}
		QReference ref = null;
		if (position >= 0 && references.size() > 0) {
			ref = (QReference) references.get(position);
		}
		// The text-size dialog sits at the top right with its top at the pager's on-screen top,
		// and is given a 300 dp width after show.
		if (item.getItemId() == R.id.menu_textsize) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Menu);
			FrameLayout parent = new FrameLayout(this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.textsize, parent);
			builder.setView(parent);
			textSizeDialog = builder.create();
			Context c = textSizeDialog.getContext();
			View v1 = findViewById(R.id.showquestions_pager);
			int[] loc = new int[2];
			v1.getLocationOnScreen(loc);
			Window window = textSizeDialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
		    wlp.gravity = Gravity.RIGHT | Gravity.TOP;
		    wlp.x = 0;
		    wlp.y = loc[1];
		    textSizeDialog.show();
		    int width = DisplayUtils.dpToPx(c, 300);
		    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		    SeekBar seekbar = (SeekBar) layout.findViewById(R.id.textsize_seekBar);
		    // The seek bar is offset by 10, so the default size 18 shows as progress 8.
		    seekbar.setProgress(textSize - 10);
		    seekbar.setOnSeekBarChangeListener(new TimeLimitSeekBarListener(this));
	        return true;
		} else if (item.getItemId() == R.id.menu_fullscreen) {
			// Fullscreen toggles the separator and the button bar together with the window flag;
			// the separator's visibility is the state onCreateOptionsMenu reads back.
			View buttons = findViewById(R.id.showquestions_buttonssep);
			RelativeLayout buttonbar = (RelativeLayout) findViewById(R.id.showquestions_buttons);
			if (buttons.getVisibility() == View.VISIBLE) {
				item.setChecked(true);
				buttons.setVisibility(View.GONE);
				buttonbar.setVisibility(View.GONE);
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				item.setChecked(false);
				buttons.setVisibility(View.VISIBLE);
				buttonbar.setVisibility(View.VISIBLE);
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
	        return true;
	    } else if (item.getItemId() == R.id.menu_usernotes) {
	    	// Notes need a question on screen; on intro pages or an empty selection nothing opens.
	    	if (ref != null) {
	    		VQuestion question = ref.getQuestion(vce);
	    		String oldnotes = question.getUserNotes();
		    	FrameLayout parent = new FrameLayout(this);
		    	LayoutInflater inflater = getLayoutInflater();
		        View layout = inflater.inflate(R.layout.showquestions_notes, parent);
		        final EditText editnotes = (EditText) layout.findViewById(R.id.showquestions_usernote);
		        editnotes.setText(oldnotes);
				new AlertDialog.Builder(ShowQuestionsActivity.this, R.style.Dialog_Alert)
						.setTitle(R.string.menu_notes)
						.setIcon(R.drawable.ic_dialog_info).setView(parent)
						.setNeutralButton(R.string.clear, new ClearAnswerClickListener(this, question))
						.setPositiveButton(R.string.ok, new SubmitAnswerClickListener(this, question, editnotes)).show();
			}
	        return true;
	    } else if (item.getItemId() == R.id.menu_calculator) {
			// Tries two named calculator components, then any installed package whose lowercased
			// name contains "calcul", launching the first match; a match without a launch intent
			// does nothing, and no match shows a notice.
			Intent intent = new Intent();
			intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
			try {
				startActivity(intent);
			} catch (Exception e3) {
				intent.setClassName("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator");
				try {
					startActivity(intent);
				} catch (Exception e2) {
					// Search the installed packages for a calculator
					ArrayList<HashMap<String, Object>> calcActivities = new ArrayList<HashMap<String,Object>>();
					final PackageManager pm = getPackageManager();
					List<PackageInfo> listPackages = pm.getInstalledPackages(0);
					for (int i = 0; i < listPackages.size(); i++) {
						final String packName = listPackages.get(i).packageName.toString().toLowerCase(Locale.US);
						if (packName.contains("calcul")) {
							HashMap<String, Object> _entry = new HashMap<String, Object>();
							_entry.put("appName", listPackages.get(i).applicationInfo.loadLabel(pm));
							_entry.put("packageName", listPackages.get(i).packageName);
							calcActivities.add(_entry);
						}
					}
					if (calcActivities.size() > 0) {
						// There is a package for it, try to launch it
						Intent appLaunchIntent = pm
								.getLaunchIntentForPackage((String) calcActivities.get(0).get("packageName"));
						if (appLaunchIntent != null) startActivity(appLaunchIntent);
					} else {
						// Nothing to suggest, sorry
						new AlertDialog.Builder(ShowQuestionsActivity.this, R.style.Dialog_Alert)
								.setMessage(R.string.exam_calculator_notfound)
								.setNeutralButton(R.string.ok, null).show();
					}
				}
			}

	        return true;
	    } else if (item.getItemId() == R.id.menu_pause) {
			showPausedDialog();
	        return true;
	    } else if (item.getItemId() == R.id.menu_save_state) {
			// The save dialog opens only when canSaveState() is false; its continue and exit
			// buttons go to separate listeners.
			if (!canSaveState()) {
				new AlertDialog.Builder(ShowQuestionsActivity.this, R.style.Dialog_Alert)
						.setIcon(R.drawable.ic_dialog_alert).setCancelable(true)
						.setMessage(R.string.exam_save_state)
						.setNeutralButton(R.string.continu, new SaveStateListener(this, this))
						.setPositiveButton(R.string.exit, new SaveAndExitListener(this, this))
						.show();
			}
	        return true;
	    } else if (item.getItemId() == android.R.id.home) {
	    	// Same routing as onBackPressed.
	    	if (alwaysWithSolution && !showingCaseStudy) confirmExit();
	    	else if (showingCaseStudy || showingAnswer) showQuestionPager();
			else confirmExit();
	        return true;
	    } else if (item.getItemId() == R.id.menu_end_exam) {
	    	confirmExit();
	        return true;
		} else if (item.getItemId() == R.id.menu_show_answer) {
			showAnswerPager();
			return true;
		} else if (item.getItemId() == R.id.menu_hide_answer) {
			showQuestionPager();
			return true;
		} else if (item.getItemId() == R.id.menu_show_casestudy) {
			showCaseStudy();
			return true;
		} else if (item.getItemId() == R.id.menu_hide_casestudy) {
			showQuestionPager();
			return true;
		} else if (item.getItemId() == R.id.menu_review) {
			// Checks the submenu entry for the active filter; entries 0 to 3 are marked,
			// incomplete, incorrect and all. This branch does not return, so it ends in the
			// superclass call.
			SubMenu submenu = item.getSubMenu();
	    	if (showMarked) {
	    		submenu.getItem(0).setChecked(true);
	    	} else if (showIncomplete) {
	    		submenu.getItem(1).setChecked(true);
	    	} else if (showIncorrect) {
	    		submenu.getItem(2).setChecked(true);
	    	} else {
	    		submenu.getItem(3).setChecked(true);
	    	}
		} else if (item.getItemId() == R.id.submenu_review_marked) {
			// Choosing the active filter again does nothing. The filters are exclusive; if
			// loadReferences finds no matches the old list stays, a toast appears and the new flag
			// is cleared.
			if (showMarked) return true;
			showMarked = true;
			showIncomplete = false;
			showIncorrect = false;
			if (!loadReferences()) {
				Toast.makeText(ShowQuestionsActivity.this, getText(R.string.showquestions_markedtoast), Toast.LENGTH_SHORT).show();
				showMarked = false;
				return true;
			}
		} else if (item.getItemId() == R.id.submenu_review_incomplete) {
			if (showIncomplete) return true;
			showMarked = false;
			showIncomplete = true;
			showIncorrect = false;
			if (!loadReferences()) {
				Toast.makeText(ShowQuestionsActivity.this, getText(R.string.showquestions_incompletetoast), Toast.LENGTH_SHORT).show();
				showIncomplete = false;
				return true;
			}
		} else if (item.getItemId() == R.id.submenu_review_incorrect) {
			if (showIncorrect) return true;
			showMarked = false;
			showIncomplete = false;
			showIncorrect = true;
			if (!loadReferences()) {
				Toast.makeText(ShowQuestionsActivity.this, getText(R.string.showquestions_incorrecttoast), Toast.LENGTH_SHORT).show();
				showIncorrect = false;
				return true;
			}
		} else if (item.getItemId() == R.id.submenu_review_all) {
			if (!showMarked && !showIncomplete && !showIncorrect) return true;
			showMarked = false;
			showIncomplete = false;
			showIncorrect = false;
			// Clearing all filters reloads the full selection; its result is not checked.
			loadReferences();
		} else if (item.getItemId() == R.id.menu_exhibit) {
			ExhibitsDialog dialog = new ExhibitsDialog();
			// Position -1 is the second testlet intro page and shows the setlet's exhibits;
			// case-study page 1 shows the current reference's setlet exhibits; a question shows
			// its own. In other cases the dialog opens with no indexes set.
			if (position == -1) dialog.setIndexes(examNr, setletNr, -1);
			else if (showingCaseStudy && caseStudyIndex == 1 && ref != null) dialog.setIndexes(ref.chapter, ref.section, -1);
			else if (!showingCaseStudy && ref != null) dialog.setIndexes(ref.chapter, ref.section, ref.question);
			// The "dialog" tag lets onSaveInstanceState find and dismiss it.
			dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
			return true;
		}
		// After a filter change: new title, back to page 0, and pager and seek bar refreshed for
		// the new size.
		if (item.getItemId() == R.id.submenu_review_marked || item.getItemId() == R.id.submenu_review_incomplete
				|| item.getItemId() == R.id.submenu_review_incorrect || item.getItemId() == R.id.submenu_review_all) {
			updateTitle();
			curPosition = 0; // reset to start of whatever the set of questions is
			ForwardViewPager pager = (ForwardViewPager) findViewById(R.id.showquestions_pager);
			pager.getAdapter().notifyDataSetChanged();
			pager.setCurrentItem(0);
			updateSeekBar();
        	return true;
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The text-size dialog is dismissed and dropped here; a later menu tap builds a new one.
		// The exam is then auto-saved.
		if (textSizeDialog != null) {
			textSizeDialog.dismiss();
			textSizeDialog = null;
		}
    	saveState(true);
	}

	/**
	 * Saves the state of the exam, as an auto-save or as one the user asked for.
	 */
	final void saveState(boolean autoSave) {
    	ExamRegistry.saveState(examNr, setletNr, sectionNr, count, curPosition, allowBackwards, allowSolution, allowCalculator, allowReview, showTimer, alwaysWithSolution, seed, nrOfQuestions, wrongCount, rangeStart, rangeNumber, autoSave);
	}

	/**
	 * Exhibit visibility follows the same cases as the exhibit action: intro page, case-study page
	 * 1, or a question while its answer is hidden. On larger screens the main actions go to the
	 * action bar when there is room.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	Vce vce = Vce.current;
    	if (vce == null) {
    		finish();
    		return true;
    	}

		int position = curPosition;
		if (isTestlet()) {
			position -= 2;
		}
        MenuItem item = menu.findItem(R.id.menu_exhibit);
        if (position == -1) {
        	VSetLet let = vce.getExam(this.examNr).getSetLet(this.setletNr);
        	item.setVisible(let.getExhibits().size() > 0);
        } else if (references.size() > 0 && showingCaseStudy && caseStudyIndex == 1) {
    		QReference ref = (QReference) references.get(position);
    		VSetLet let = vce.getExam(ref.chapter).getSetLet(ref.section);
    		item.setVisible(let.getExhibits().size() > 0);
        } else if (references.size() > 0 && !showingCaseStudy && position >= 0) {
    		QReference ref = (QReference) references.get(position);
        	VQuestion question = ref.getQuestion(vce);
        	item.setVisible(!showingAnswer && question.getExhibits().size() > 0);
        } else {
        	item.setVisible(false);
        }
        item = menu.findItem(R.id.menu_show_answer);
        // Show answer needs a real question page (position at least 0), allowSolution, and no
        // forced solution view.
        item.setVisible(position >= 0 && !showingCaseStudy && !showingAnswer && allowSolution && !alwaysWithSolution);
        item = menu.findItem(R.id.menu_hide_answer);
        item.setVisible(showingAnswer && !alwaysWithSolution);
        boolean casestudy = isCaseStudyAvailable();
        item = menu.findItem(R.id.menu_show_casestudy);
        item.setVisible(casestudy && !showingCaseStudy && !showingAnswer);
        item = menu.findItem(R.id.menu_hide_casestudy);
        item.setVisible(showingCaseStudy);
        item = menu.findItem(R.id.menu_review);
        item.setVisible(!showingCaseStudy && !showingAnswer && allowReview);
        if (!DisplayUtils.isSmallScreen(this)) {
            item = menu.findItem(R.id.menu_exhibit);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item = menu.findItem(R.id.menu_show_answer);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item = menu.findItem(R.id.menu_hide_answer);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item = menu.findItem(R.id.menu_show_casestudy);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item = menu.findItem(R.id.menu_hide_casestudy);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            item = menu.findItem(R.id.menu_review);
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * onStop shut the executor down; the same countdownTimer object is rescheduled here instead of
	 * being recreated, and the text size is applied again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (countdownTimer != null && timerExecutor == null) {
			timerExecutor = new ScheduledThreadPoolExecutor(1);
		    timerExecutor.scheduleAtFixedRate(countdownTimer, 0, 1L, TimeUnit.SECONDS);
		}
		applyTextSize();
	}

	/**
	 * Clears saved state each time the activity comes to the front, so the onPause auto-save lasts
	 * only while the activity is away.
	 */
	@Override
	protected void onResume() {
		super.onResume();
    	Vce vce = Vce.current;
    	if (vce == null) {
    		finish();
    	} else {
    		ExamRegistry.clearState();
    	}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Any fragment tagged "dialog", such as the exhibits dialog, is dismissed and removed
        // before saving so it is not restored.
        DialogFragment oldDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (oldDialog != null) {
        	oldDialog.getDialog().dismiss();
        	ft.remove(oldDialog);
        }
        ft.commit();
		super.onSaveInstanceState(savedInstanceState);
    	// Keys must match the ones onCreate reads back from savedInstanceState.
    	savedInstanceState.putBoolean("showingAnswer", showingAnswer);
    	savedInstanceState.putBoolean("showingCaseStudy", showingCaseStudy);
    	savedInstanceState.putInt("count", count);
    	savedInstanceState.putInt("curPosition", curPosition);
    	savedInstanceState.putInt("maxPosition", maxPosition);
    	savedInstanceState.putParcelableArrayList("qreferences", references);
    	savedInstanceState.putBoolean("paused", paused);
    	savedInstanceState.putBoolean("showMarked", showMarked);
    	savedInstanceState.putBoolean("showIncomplete", showIncomplete);
    	savedInstanceState.putBoolean("showIncorrect", showIncorrect);
    	savedInstanceState.putInt("text_size", textSize);
    	savedInstanceState.putLong("seed", seed);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the one-second ticks while hidden; nulling the executor lets onRestart start a new
		// one.
		if (timerExecutor != null) {
			timerExecutor.shutdownNow();
			timerExecutor.purge();
			timerExecutor = null;
		}
	}
}

/*
 * Shows the result of an exam run held in Vce.current: the score against the pass level, a
 * per-section breakdown, and a grid of question numbers marked right, wrong or incomplete.
 * onCreate reads the run's filters (exam, question count, wrong count, range, seed, sections) from
 * the intent extras, then calls countQuestionStates, updateScoreViews and populateSummary. Every
 * review path (menu, question tap, section tap) fills the intent from getReviewIntent with these
 * filters. Results for request codes 1 to 5 cause a recount and a redraw. Every way out goes
 * through the save-or-discard dialog.
 */
package com.selmevel.android.apluscommon;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.objects.VSlidingDrawer;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.VExam;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.VSetLet;
import com.selmevel.android.vcelibrary.Vce;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScoreActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Exam index of the run. It is -1 (the default when the extra is missing) for a run over all
	 * exams.
	 */
	int examNr;
	/**
	 * A nonzero value here, or in wrongCount, rangeStart or rangeNumber, marks a partial run and
	 * hides the section breakdown. All of these are passed on to review screens.
	 */
	int nrOfQuestions;
	int wrongCount;
	int rangeStart;
	int rangeNumber;
	/**
	 * Passed unchanged to the review screens.
	 */
	long seed;
	/**
	 * Sections the run was limited to. Null means no filter, so every section row is shown.
	 */
	private int[] sectionNumbers;

	/**
	 * Kept across recreation through the instance state bundle.
	 */
	private boolean saveHistory = true;

	/**
	 * Overall score in permille from getScorePermille; it is shown as score / 10 percent.
	 */
	private int score;
	/**
	 * These three counts cover flagged questions only. countQuestionStates fills them, and
	 * onPrepareOptionsMenu shows them in the review item titles.
	 */
	private int markedCount;
	private int incorrectCount;
	private int incompleteCount;
	/**
	 * Seconds spent on the run, from the "elapsedTime" extra.
	 */
	private int elapsedTime;
	/**
	 * One listener is shared by all question number views. It finds its target through each view's
	 * tags.
	 */
	private View.OnClickListener questionClickListener = new QuestionClickListener(this);

	/**
	 * Adds the label for the i-th flagged question to the grid, five per row. ll is the row being
	 * filled. When i is a multiple of 5 the previous row is attached to gvll and a new one starts,
	 * so the caller must attach the last returned row itself. For i = 0..6, the row with 1–5 is
	 * attached at i = 5 and the row with 6–7 is returned still open.
	 */
	private LinearLayout addQuestionNumberView(LinearLayout gvll, LinearLayout ll, int i, VQuestion q, int examNr, int setLetNr, int questionNr) {
		TextView tv = new TextView(this);

		// Set drawable padding to some reasonable number
		tv.setCompoundDrawablePadding(8);

		// Set Text Attributes
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// Labels are 1-based, so i = 0 shows "1".
		tv.setText("" + (i + 1));
		// A fixed 54dp width keeps the columns aligned across rows.
		tv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 54),
				LayoutParams.WRAP_CONTENT));
		tv.setTextColor(this.getResources().getColor(android.R.color.primary_text_dark));

		//Set onclick listener
		tv.setOnClickListener(questionClickListener);

		//Set the tag values needed by the QuestionClickListener
		tv.setTag(R.id.TAG_EXAMNR, examNr);
		// QuestionClickListener reads these three tags to build its review intent.
		tv.setTag(R.id.TAG_SETLETNR, setLetNr);
		tv.setTag(R.id.TAG_QUESTIONNR, questionNr);

		// Add new row
		if ((i % 5) == 0) {
			// Add previous row
			if (i > 0) {
				gvll.addView(ll);
			}
			ll = new LinearLayout(this);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llp.setMargins(10, 25, 0, 25);
			ll.setLayoutParams(llp);
		}

		ll.addView(tv);

		// Set compound drawables accordingly
		q.isMarked();
		boolean answered = q.isAnswered();
		boolean scored = q.isScored();

		// An unanswered question always gets the incomplete icon. isScored decides the icon only
		// for answered questions.
		if (!answered) {
			// unanswered questions
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qincomp, 0, 0, 0);
		} else {
			if (scored) {
				// correct questions
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qright, 0, 0, 0);
			} else {
				// incorrect questions
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qwrong, 0, 0, 0);
			}
		}

		return ll;
	}

	/**
	 * Inflates one breakdown row. score is in permille and integer division truncates it, so 875
	 * shows as "87%". Section 0 uses the localized no-section title; other titles come from the
	 * document. Any exception there leaves the name empty. The tag holds sectionId for
	 * SectionClickListener. Rows with no items hide their icon and get no touch or click
	 * listeners.
	 */
	private RelativeLayout createSectionRow(int sectionId, int line, int nrOfItems, int score, boolean border) {
		String sectionName = "";
		String sectionScore = "" + (score / 10) + "%";

		try {
			if (sectionId == 0) {
				sectionName = getText(R.string.showscore_no_section).toString();
			} else {
				sectionName = Vce.current.getSectionTitle(sectionId);
			}
		} catch (Exception e) {
		}

		// Inflate the layout
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.showscoresection, null);

		// Set the Tag with the section number
		layout.setTag(sectionId);

		// Set the values
		((TextView) layout.findViewById(R.id.showscoresection_line)).setText("" + line + ".");
		((TextView) layout.findViewById(R.id.showscoresection_name)).setText(sectionName);
		((TextView) layout.findViewById(R.id.showscoresection_items)).setText("" + nrOfItems);
		((TextView) layout.findViewById(R.id.showscoresection_percent)).setText(sectionScore);

		// Hide the icon for sections with no questions
		ImageView icon = (ImageView) layout.findViewById(R.id.historyentry_retakeBtn);
		if (nrOfItems == 0) {
			icon.setVisibility(View.INVISIBLE);
		} else {
			layout.setOnTouchListener(new SectionTouchListener(this));
			layout.setOnClickListener(new SectionClickListener(this));
		}

		return layout;
	}

	/**
	 * Linear search. sectionNumbers must not be null, so callers test for null first.
	 */
	private boolean isSectionSelected(int sectionId) {
		boolean selected = false;

		for (int i = 0; i < sectionNumbers.length; i++) {
			if (sectionNumbers[i] == sectionId) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	/**
	 * Walks every exam, and every setlet for case studies, and adds a number view for each flagged
	 * question. Questions are numbered in order of visit across all exams. A question is counted
	 * as incomplete or as wrong, never both, and an answered question counts as wrong only when it
	 * is not scored. Exceptions are swallowed, so a failure can leave the grid partly filled.
	 */
	private void populateSummary() {
		Vce vdoc = Vce.current;
		LinearLayout ll = null;

		LinearLayout summarylayout = (LinearLayout) findViewById(R.id.showscore_summary);

		int displayingQuestions = 0;
		int nrIncomplete = 0;
		int nrWrongAnswers = 0;

		try {
			if (vdoc.isCaseStudy()) {
				for (int eId = 0; eId < vdoc.getExamCount(); eId++) {
					VExam exm = vdoc.getExam(eId);

					for (int sId = 0; sId < exm.getSetLetCount(); sId++) {
						VSetLet stl = exm.getSetLet(sId);

						for (int qId = 0; qId < stl.getQuestionCount(); qId++) {
							VQuestion question = stl.getQuestion(qId);
							if (question.isFlagged()) {
								ll = addQuestionNumberView(summarylayout, ll, displayingQuestions++, question, eId,
										sId, qId);
								if (!question.isAnswered()) {
									nrIncomplete += 1;
								} else if (!question.isScored()) {
									nrWrongAnswers += 1;
								}
							}
						}
					}
				}
			} else {
				for (int eId = 0; eId < vdoc.getExamCount(); eId++) {
					VExam exm = vdoc.getExam(eId);

					for (int qId = 0; qId < exm.countQuestions(); qId++) {
						VQuestion question = exm.getQuestion(qId);
						if (question.isFlagged()) {
							// Non-case-study questions have no setlet, so -1 goes into the setlet
							// tag.
							ll = addQuestionNumberView(summarylayout, ll, displayingQuestions++, question, eId,
									(int) -1, qId);
							if (!question.isAnswered()) {
								nrIncomplete += 1;
							} else if (!question.isScored()) {
								nrWrongAnswers += 1;
							}
						}
					}
				}
			}

			// The last row is still open after the loops, and attaching it here completes the
			// grid.
			summarylayout.addView(ll);

			// Add a summary of unanswered questions amd wrong answers
			TextView summaryTitle = (TextView) findViewById(R.id.showscore_summary_title);
			// The title is built by appending. With 3 wrong and 2 incomplete it becomes the base
			// text, the wrong label, "3", the incomplete label, then "2". If both counts are zero
			// the layout's own text is kept.
			if (nrIncomplete > 0 || nrWrongAnswers > 0) {
				summaryTitle.setText(R.string.showscore_questions);
				if (nrWrongAnswers > 0) {
					summaryTitle.setText(summaryTitle.getText() + getString(R.string.showscore_wrong)
							+ nrWrongAnswers);
				}
				if (nrIncomplete > 0) {
					summaryTitle.setText(summaryTitle.getText() + getString(R.string.showscore_incomplete)
							+ nrIncomplete);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Fills the header, the pass/fail grade, both score bars, the date, the time, the elapsed time
	 * and the section breakdown. It runs at creation and again after reviews with codes 1 to 5, so
	 * it must be safe to repeat. Any exception stops the fill silently where it occurred.
	 */
	private void updateScoreViews() {

		try {
			Vce vdoc = Vce.current;

			int passLevel = vdoc.getScore();
			int[] sectionCount = null;
			int[] sectionPercents = null;
			Resources res = getResources();

			// set the click listener for the exit button
			Button b = (Button) findViewById(R.id.showscore_exit);
			b.setOnClickListener(new ExitClickListener(this));

			// Update the exam screen 2nd title and get the section data
			if (examNr < 0) {
				((TextView) findViewById(R.id.showscore_header2)).setText(vdoc.getVceTitle());
				// Only collect section data when no question count was given
				if (nrOfQuestions == 0) {
					// The section arrays stay null for partial runs, which skips the breakdown
					// below.
					sectionCount = vdoc.getSectionCounts();
					sectionPercents = vdoc.getSectionScores();
				}
			} else {
				// Show the exam name for a single exam
				((TextView) findViewById(R.id.showscore_header2))
						.setText(vdoc.getVceTitle() + "\n(" + vdoc.getExam(examNr).getExamName() + ")");
				VExam exam = vdoc.getExam(examNr);
				// Only collect section data when no question count was given
				if (nrOfQuestions == 0) {
					sectionCount = exam.countQuestionsPerSection();
					sectionPercents = exam.getSectionPercentages();
				}
			}

			// Calculate Score
			score = vdoc.getScorePermille();

			// set the exam number
			((TextView) findViewById(R.id.showscore_number)).setText(vdoc.getVceNumber());

			// set pass score
			((TextView) findViewById(R.id.showscore_passscore)).setText("" + (passLevel / 10) + "%");

			// set your score
			((TextView) findViewById(R.id.showscore_yourscore)).setText("" + (score / 10) + "%");

			// remember text views for pass/fail indication
			TextView tv = (TextView) findViewById(R.id.showscore_grade);
			SeekBar sb = (SeekBar) findViewById(R.id.showscore_seekbar1);

			// pass level scrub bar
			sb.setProgress(passLevel);
			sb.setEnabled(false);
			sb.setProgressDrawable(res.getDrawable(R.drawable.scrubber_progress_horizontal_holo_light));
			sb.setThumb(res.getDrawable(R.drawable.scrubber_control_focused_holo));

			// student score scrub bar
			sb = (SeekBar) findViewById(R.id.showscore_seekbar2);
			sb.setProgress(score);
			sb.setEnabled(false);

			// A score equal to the pass level passes; for example, 700 against 700 shows the pass
			// text in green.
			if (score >= passLevel) {
				tv.setText((String) getText(R.string.showscore_pass));
				tv.setTextColor(Color.rgb(0, 128, 0));
				sb.setProgressDrawable(res.getDrawable(R.drawable.scrubber_progress_horizontal_green));
				sb.setThumb(res.getDrawable(R.drawable.scrubber_control_focused_green));
			} else {
				tv.setText((String) getText(R.string.showscore_fail));
				tv.setTextColor(Color.rgb(192, 0, 0));
				sb.setProgressDrawable(res.getDrawable(R.drawable.scrubber_progress_horizontal_red));
				sb.setThumb(res.getDrawable(R.drawable.scrubber_control_focused_red));
			}

			// get date
			Calendar cal = Calendar.getInstance();
			// Locale.US fixes the date and time patterns whatever the device locale.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			((TextView) findViewById(R.id.showscore_date)).setText(sdf.format(cal.getTime()));

			// get time
			sdf = new SimpleDateFormat("HH:mm", Locale.US);
			((TextView) findViewById(R.id.showscore_time)).setText(sdf.format(cal.getTime()));

			// get Elapsed time
			sdf = new SimpleDateFormat("H:mm:ss", Locale.US);
			TextView ttv = (TextView) findViewById(R.id.showscore_elapsed);
			// The duration is formatted as a time of day in GMT so no zone offset is added. For
			// example, 3725 seconds becomes 3,725,000 ms and shows "1:02:05".
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			ttv.setText(sdf.format(new Date(elapsedTime * 1000)));

			//Only display the section breakdown if there is something to display and it must be a full run
			if (sectionPercents != null && nrOfQuestions == 0 && wrongCount == 0 && rangeStart == 0
					&& rangeNumber == 0) {
				int sectionId = R.id.showscore_sectionheader;
				// Get the relative layout group
				RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.showscore_rl2);
				// Rows of an earlier run (before a review) go first; the header stays.
				rl2.removeViews(1, rl2.getChildCount() - 1);
				// Row numbers start at 1 and are shown as "1.", "2.", and so on.
				int row = 1;
				RelativeLayout entry;

				// Special case to handle No section
				if (sectionCount[0] > 0 && (sectionNumbers == null || isSectionSelected(0))) {
					entry = createSectionRow(0, row++, sectionCount[0], sectionPercents[0], sectionCount.length > 1 ? true
							: false);
					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Each row is anchored below the previous one by id. sectionId starts as the
					// header's id and then takes each new row's generated id.
					lp3.addRule(RelativeLayout.BELOW, sectionId);
					lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					entry.setLayoutParams(lp3);
					sectionId = CommonUtils.nextId();
					entry.setId(sectionId);
					rl2.addView(entry);
				}

				for (int j = 1; j < sectionCount.length; j++) {
					// The test is >= 0, so sections with zero questions are still listed;
					// createSectionRow makes such rows non-clickable. The border is dropped only
					// on the last index.
					if (sectionCount[j] >= 0 && (sectionNumbers == null || isSectionSelected(j))) {
						entry = createSectionRow(j, row++, sectionCount[j], sectionPercents[j], j < sectionCount.length - 1 ? true
								: false);
						RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lp3.addRule(RelativeLayout.BELOW, sectionId);
						lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						entry.setLayoutParams(lp3);
						sectionId = CommonUtils.nextId();
						entry.setId(sectionId);
						rl2.addView(entry);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Resets the three counters, then recounts flagged questions of one exam or of all exams,
	 * walking setlets for case studies. Unlike populateSummary, the counts here are independent:
	 * incorrectCount tests only isScored, so the same question can count in several totals.
	 * Because the reset happens before the try, a failure leaves counts that were built up from
	 * zero.
	 */
	private void countQuestionStates() {
		Vce vdoc = Vce.current;

		markedCount = 0;
		incompleteCount = 0;
		incorrectCount = 0;

		try {
			if (vdoc.isCaseStudy()) {
				if (examNr < 0) {
					for (VExam exam : (Iterable<VExam>) vdoc.getExams()) {
						for (VSetLet setlet : (Iterable<VSetLet>) exam.getSetLets()) {
							for (VQuestion question : (Iterable<VQuestion>) setlet.getQuestions()) {
								if (question.isFlagged()) {
									if (question.isMarked()) {
										markedCount += 1;
									}
									if (!question.isAnswered()) {
										incompleteCount += 1;
									}
									if (!question.isScored()) {
										incorrectCount += 1;
									}
								}
							}
						}
					}
				} else {
					// Get the question states for this exam
					VExam exam = vdoc.getExam(examNr);
					for (VSetLet setlet : (Iterable<VSetLet>) exam.getSetLets()) {
						for (VQuestion question : (Iterable<VQuestion>) setlet.getQuestions()) {
							if (question.isFlagged()) {
								if (question.isMarked()) {
									markedCount += 1;
								}
								if (!question.isAnswered()) {
									incompleteCount += 1;
								}
								if (!question.isScored()) {
									incorrectCount += 1;
								}
							}
						}
					}
				}
			} else {
				if (examNr < 0) {
					// Get the question states for all exams
					for (VExam exam : (Iterable<VExam>) vdoc.getExams()) {
						for (VQuestion question : (Iterable<VQuestion>) exam.getQuestions()) {
							if (question.isFlagged()) {
								if (question.isMarked()) {
									markedCount += 1;
								}
								if (!question.isAnswered()) {
									incompleteCount += 1;
								}
								if (!question.isScored()) {
									incorrectCount += 1;
								}
							}
						}
					}
				} else {
					// Get the question states for this specific exam
					for (VQuestion question : (Iterable<VQuestion>) vdoc.getExam(examNr).getQuestions()) {
						if (question.isFlagged()) {
							if (question.isMarked()) {
								markedCount += 1;
							}
							if (!question.isAnswered()) {
								incompleteCount += 1;
							}
							if (!question.isScored()) {
								incorrectCount += 1;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * "No" goes to DiscardExitListener and "Yes" to SaveExitListener, which also closes the
	 * current document. Both finish with RESULT_OK.
	 */
	final void showExitDialog() {
		new AlertDialog.Builder(this, R.style.Dialog_Alert)
				.setMessage(R.string.update_counters)
				.setNegativeButton(R.string.no, new DiscardExitListener(this))
				.setPositiveButton(R.string.yes, new SaveExitListener(this)).show();
	}

	/**
	 * Every review path adds its extras to the intent returned here and starts it. This class
	 * returns null.
	 */
	protected Intent getReviewIntent() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results have any effect; the superclass is called either way.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// Codes 1 to 4 come from the review menu and 5 from a section click. These redraw
				// the score views, but the grid from populateSummary is not rebuilt.
				this.countQuestionStates();
				updateScoreViews();
				break;
			case 6:
				break;
			}
			// Invalidating the menu makes onPrepareOptionsMenu read the new counts.
			this.invalidateOptionsMenu();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// if no vce file open, the exit
		if (Vce.current == null) {
			finish();
			return;
		}

		// Select the proper layout
		Point size = DisplayUtils.getScreenSize(this);
		// A width of at least 600 from DisplayUtils.getScreenSize selects the wide layout.
		boolean tablet = size.x >= 600;

		if (tablet) {
			setContentView(R.layout.showscore);
		} else {
			setContentView(R.layout.showscore_portrait);
		}

		// countQuestionStates and updateScoreViews below recompute the restored counts and score
		// anyway; saveHistory keeps its restored value.
		if (savedInstanceState != null) {
			saveHistory = savedInstanceState.getBoolean("mSaveHistory", true);
			score = savedInstanceState.getInt("mScore");
			markedCount = savedInstanceState.getInt("mMarkedNr");
			incorrectCount = savedInstanceState.getInt("mIncorrectNr");
			incompleteCount = savedInstanceState.getInt("mIncompleteNr");
		}

		ActionBar ab = this.getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setSubtitle(getText(R.string.showscore_header));

		// Get the intent that started this activity and extract the required information
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();

		//Get the elapsed time from the extras
		elapsedTime = extras.getInt("elapsedTime");

		//Get the information required by the question review activity
		examNr = extras.getInt("examNr", -1);
		nrOfQuestions = extras.getInt("nrOfQuestions", 0);
		wrongCount = extras.getInt("wrongCount", 0);
		rangeStart = extras.getInt("rangeStart", 0);
		rangeNumber = extras.getInt("rangeNumber", 0);
		seed = extras.getLong("seed", 0L);
		// Null when the extra is absent, meaning no section filter.
		sectionNumbers = extras.getIntArray("sectionNr");

		final VSlidingDrawer slidingDrawer = (VSlidingDrawer) findViewById(R.id.showscore_slidingDrawer);
		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

		View spacer = findViewById(R.id.showscore_spacer);

		Resources res = this.getResources();
		Drawable exitButtonImage = res.getDrawable(R.drawable.mqexit);
		// The spacer is as tall as the exit button image and sits 14dp below the score block.
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				exitButtonImage.getIntrinsicHeight());
		lp.addRule(RelativeLayout.BELOW, R.id.showscore_rl2);
		lp.setMargins(0, DisplayUtils.dpToPx(this, 14), 0, 0);
		spacer.setLayoutParams(lp);

		// The counts must be ready before the menu is prepared, because onPrepareOptionsMenu uses
		// them.
		countQuestionStates();
		updateScoreViews();
		populateSummary();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.showscore, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = true;

		// Both the up/home button and the exit menu item go through the exit dialog.
		if (item.getItemId() == R.id.showscore_menu_exit || item.getItemId() == android.R.id.home) {
			showExitDialog();
		} else if (item.getItemId() == R.id.showscore_menu_share) {
			//Get a bitmap of the score screen
			View sv = findViewById(R.id.showscore_scroll);
			// The drawing cache is enabled only while the scroll view is captured.
			sv.setDrawingCacheEnabled(true);
			Bitmap image = DisplayUtils.captureView(sv);
			sv.setDrawingCacheEnabled(false);
			File imagefile = FileStore.saveShareImage(image);
			//Create a share intent with the image attached
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("image/*");
			Uri uri = Uri.parse("file://" + imagefile);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			//Start the activity
			try {
				startActivity(Intent.createChooser(emailIntent, "Score Share"));
			} catch (Exception e) {
			}
		} else {
			// Any other item is treated as a review request. The intent gets the run's filters
			// first, then each submenu adds its flag and request code: 2 incorrect, 1 incomplete,
			// 3 marked, 4 all. An unmatched id returns false.
			final Intent reviewintent = getReviewIntent();
			//Assemble the intent
			reviewintent.putExtra("examNr", examNr);
			reviewintent.putExtra("nrOfQuestions", nrOfQuestions);
			reviewintent.putExtra("wrongCount", wrongCount);
			reviewintent.putExtra("rangeStart", rangeStart);
			reviewintent.putExtra("rangeNumber", rangeNumber);
			reviewintent.putExtra("seed", seed);
			reviewintent.putExtra("sectionNr", sectionNumbers);
			if (item.getItemId() == R.id.submenu_review_incorrect) {
				reviewintent.putExtra("showIncorrect", true);
				startActivityForResult(reviewintent, 2);
			} else if (item.getItemId() == R.id.submenu_review_incomplete) {
				reviewintent.putExtra("showIncomplete", true);
				startActivityForResult(reviewintent, 1);
			} else if (item.getItemId() == R.id.submenu_review_marked) {
				reviewintent.putExtra("showMarked", true);
				startActivityForResult(reviewintent, 3);
			} else if (item.getItemId() == R.id.submenu_review_all) {
				startActivityForResult(reviewintent, 4);
			} else {
				ret = false;
			}
		}
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// A review item gets a count suffix such as " (3)" and is enabled only when its count is
		// above zero. Otherwise it keeps the state set by the menu resource.
		if (incorrectCount > 0) {
			MenuItem mitem = menu.findItem(R.id.submenu_review_incorrect);
			mitem.setTitle(getText(R.string.menu_review_incorrect) + " (" + incorrectCount + ")");
			mitem.setEnabled(true);
		}
		if (incompleteCount > 0) {
			MenuItem mitem = menu.findItem(R.id.submenu_review_incomplete);
			mitem.setTitle(getText(R.string.menu_review_incomplete) + " (" + incompleteCount + ")");
			mitem.setEnabled(true);
		}
		if (markedCount > 0) {
			MenuItem mitem = menu.findItem(R.id.submenu_review_marked);
			mitem.setTitle(getText(R.string.menu_review_marked) + " (" + markedCount + ")");
			mitem.setEnabled(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onSaveInstanceState(final Bundle sis) {
		super.onSaveInstanceState(sis);
		// These keys match the ones read back in onCreate.
		sis.putBoolean("mSaveHistory", saveHistory);
		sis.putInt("mScore", score);
		sis.putInt("mMarkedNr", markedCount);
		sis.putInt("mIncorrectNr", incorrectCount);
		sis.putInt("mIncompleteNr", incompleteCount);
	}
}

package com.selmevel.android.apluscommon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevel.android.apluscommon.objects.VExamSpinner;
import com.selmevel.android.apluscommon.objects.VSectionSpinner;
import com.selmevel.android.vcelibrary.VExam;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.Vce;

import java.util.Random;

/**
 * The start screen of the open exam (Vce.current): the whole exam, chosen sections or N random
 * questions. The exam screen's result goes on to the score screen; subclasses name both. It ends
 * when the score screen closes the file.
 */
public abstract class StartActivityBase extends FragmentActivity {

	static final int REQUEST_EXAM = 1;
	static final int REQUEST_SCORE = 2;

	Vce document;

	/**
	 * The intent of the exam screen.
	 */
	protected abstract Intent createExamIntent();

	/**
	 * The intent of the score screen.
	 */
	protected abstract Intent createScoreIntent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		document = Vce.current;
		if (document == null) {
			finish();
			return;
		}
		setContentView(R.layout.startvce);
		((TextView) findViewById(R.id.startvce_number)).setText(document.getVceNumber());
		((TextView) findViewById(R.id.startvce_title)).setText(document.getVceTitle());

		VExamSpinner examSpinner = (VExamSpinner) findViewById(R.id.startvce_exam_spinner);
		findViewById(R.id.startvce_exam_start).setOnClickListener(new ExamStartListener(this, examSpinner));

		VSectionSpinner sectionSpinner = (VSectionSpinner) findViewById(R.id.startvce_section_spinner);
		Button sectionButton = (Button) findViewById(R.id.startvce_section_start);
		sectionButton.setOnClickListener(new SectionStartListener(this, sectionSpinner));
		final SliderRevealTask slider = new SliderRevealTask(this, sectionSpinner, sectionButton);
		findViewById(R.id.handle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slider.show();
			}
		});

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		EditText random = (EditText) findViewById(R.id.startvce_random_number);
		random.setText("" + preferences.getInt("randomNumber", document.getTotalQuestions()));
		findViewById(R.id.startvce_random_start).setOnClickListener(new RandomStartListener(this, random, preferences));
	}

	/**
	 * Starts the exam screen on the exam (examNr, setletNr), the sections sectionNr or
	 * nrOfQuestions random questions, shuffled when the shuffle_questions preference is on. The
	 * exam screen flags the questions it shows, and the score counts the flagged ones, so the flags
	 * of an earlier run are cleared first.
	 */
	void startSession(int examNr, int setletNr, int[] sectionNr, int nrOfQuestions, int wrongCount, int rangeStart, int rangeNumber) {
		for (VExam exam : document.getExams())
			for (VQuestion question : exam.allQuestions())
				question.setFlagged(false);
		Intent intent = createExamIntent();
		intent.putExtra("examNr", examNr);
		intent.putExtra("setletNr", setletNr);
		intent.putExtra("sectionNr", sectionNr);
		intent.putExtra("nrOfQuestions", nrOfQuestions);
		intent.putExtra("wrongCount", wrongCount);
		intent.putExtra("rangeStart", rangeStart);
		intent.putExtra("rangeNumber", rangeNumber);
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("shuffle_questions", false))
			intent.putExtra("seed", new Random().nextLong());
		startActivityForResult(intent, REQUEST_EXAM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EXAM && resultCode == RESULT_OK && data != null) {
			Intent score = createScoreIntent();
			score.putExtras(data);
			startActivityForResult(score, REQUEST_SCORE);
		} else if (requestCode == REQUEST_SCORE && Vce.current == null) {
			// The score screen's Exit closed the file: back to the launcher
			finish();
		}
	}
}

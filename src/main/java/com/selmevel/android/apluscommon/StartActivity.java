package com.selmevel.android.apluscommon;

import android.content.Intent;

/**
 * The app's start screen: runs ShowQuestionsActivity and shows ExamScoreActivity.
 */
public class StartActivity extends StartActivityBase {

	@Override
	protected Intent createExamIntent() {
		return new Intent(this, ShowQuestionsActivity.class);
	}

	@Override
	protected Intent createScoreIntent() {
		return new Intent(this, ExamScoreActivity.class);
	}
}

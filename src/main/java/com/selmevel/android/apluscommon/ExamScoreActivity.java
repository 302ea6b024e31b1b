package com.selmevel.android.apluscommon;

import android.content.Intent;

/**
 * The app's score screen: its reviews run ShowQuestionsActivity again, with no second history
 * record.
 */
public class ExamScoreActivity extends ScoreActivity {

	@Override
	protected Intent getReviewIntent() {
		return new Intent(this, ShowQuestionsActivity.class).putExtra("RetakeHistory", true);
	}
}

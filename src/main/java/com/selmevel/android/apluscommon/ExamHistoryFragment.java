package com.selmevel.android.apluscommon;

import android.content.Intent;

/**
 * The app's History tab: a retake runs ShowQuestionsActivity.
 */
public class ExamHistoryFragment extends HistoryFragment {

	@Override
	protected Intent createResultIntent() {
		return new Intent(getActivity(), ShowQuestionsActivity.class);
	}
}

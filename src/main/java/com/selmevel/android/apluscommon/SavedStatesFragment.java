package com.selmevel.android.apluscommon;

import android.content.Intent;

/**
 * The app's Saved states tab: a saved state resumes in ShowQuestionsActivity.
 */
public class SavedStatesFragment extends StatesFragment {

	@Override
	protected Intent createIntent() {
		return new Intent(getActivity(), ShowQuestionsActivity.class);
	}
}

/*
 * Supplies a single fragment page that shows the question at the host's current position together
 * with its answer. Its arguments follow those built by ExamPagerAdapter, except that position
 * holds curPosition and showAnswer is set.
 */
package com.selmevel.android.apluscommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selmevel.android.apluscommon.objects.FragmentPageAdapterBase;
import com.selmevel.android.apluscommon.questions.QReference;
import com.selmevel.android.apluscommon.questions.QuestionFragment;

/**
 * Single-page adapter showing the current question together with its answer.
 */
class QuestionPagerAdapter extends FragmentPageAdapterBase {

	final ShowQuestionsActivity activity;

	public QuestionPagerAdapter(ShowQuestionsActivity activity, FragmentManager fm) {
        super(fm);
		this.activity = activity;
    }

    @Override
    public int getCount() {
		return 1;
    }

	@Override
	public int getItemPosition(Object object) {
		// -2: position none, the page is always recreated
		return -2;
	}

	@Override
	public Fragment getItem(int page) {
		QuestionFragment qf = new QuestionFragment();

		Bundle args = new Bundle();

		int position = activity.curPosition;
		// In a testlet positions 0 and 1 come before the references, so curPosition 3 reads
		// references index 1.
		if (activity.isTestlet()) position -= 2;

		args.putBoolean("isTestlet", activity.isTestlet());

		// For those two leading pages no exam or setlet numbers are added, unlike
		// ExamPagerAdapter, which falls back to the host's own numbers.
		if (position >= 0) {
			QReference reference = activity.references.get(position);

			args.putInt("examNr", reference.chapter);
			args.putInt("setletNr", reference.section);
			args.putInt("questionNr", reference.question);
		}

		// position is the absolute pager position, so with curPosition 3 in a testlet the fragment
		// gets 3 while its reference came from index 1.
		args.putInt("position", activity.curPosition);
		args.putBoolean("options_alwayswithsolution", activity.alwaysWithSolution);
		args.putBoolean("showAnswer", true);
		args.putInt("size", activity.maxPosition + 1);

		qf.setArguments(args);

		return qf;
	}
}

package com.selmevel.android.apluscommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selmevel.android.apluscommon.objects.FragmentPageAdapterBase;
import com.selmevel.android.apluscommon.questions.QReference;
import com.selmevel.android.apluscommon.questions.QuestionFragment;

/**
 * Adapter for the exam fragment pager, with one page per exam position.
 * 
 * In a testlet the first two pages come before the referenced questions and only carry the
 * exam and setlet numbers of the host; for the other pages the matching entry of the
 * references list is used.
 */
class ExamPagerAdapter extends FragmentPageAdapterBase {

	final ShowQuestionsActivity activity;

	public ExamPagerAdapter(ShowQuestionsActivity activity, FragmentManager fm) {
        super(fm);
		this.activity = activity;
    }

    @Override
    public int getCount() {
        // maxPosition is the last page index, so 9 gives 10 pages.
        return activity.maxPosition + 1;
    }

	@Override
	public int getItemPosition(Object object) {
		// -2: position none, pages are always recreated
		return -2;
	}

	@Override
	public Fragment getItem(int page) {
		QuestionFragment qf = new QuestionFragment();

		Bundle args = new Bundle();

		int position = page;
		// In a testlet pages 0 and 1 precede the references, so page 4 maps to references index 2.
		if (activity.isTestlet()) position -= 2;

		args.putBoolean("isTestlet", activity.isTestlet());

		if (position >= 0) {
			QReference reference = activity.references.get(position);

			args.putInt("examNr", reference.chapter);
			args.putInt("setletNr", reference.section);
			args.putInt("questionNr", reference.question);
		} else {
			// Intro pages carry the host's exam and setlet numbers and no question number.
			args.putInt("examNr", activity.examNr);
			args.putInt("setletNr", activity.setletNr);
		}

		// position is the unshifted page index, not the reference index.
		args.putInt("position", page);
		args.putBoolean("options_alwayswithsolution", activity.alwaysWithSolution);
		args.putInt("size", activity.maxPosition + 1);

		qf.setArguments(args);

		return qf;
	}
}

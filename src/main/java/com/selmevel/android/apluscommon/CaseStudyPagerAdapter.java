/*
 * Supplies the two fragment pages of the case study view. Both pages are built from the reference
 * at the host's current position and differ only in the page index passed as position, so the case
 * study is shown with the exam and setlet numbers of the question being viewed.
 */
package com.selmevel.android.apluscommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selmevel.android.apluscommon.objects.FragmentPageAdapterBase;
import com.selmevel.android.apluscommon.questions.QReference;
import com.selmevel.android.apluscommon.questions.QuestionFragment;

/**
 * Two-page adapter for the case study view, using the exam and setlet numbers of the question at
 * the host's current position.
 */
class CaseStudyPagerAdapter extends FragmentPageAdapterBase {

	final ShowQuestionsActivity activity;

	public CaseStudyPagerAdapter(ShowQuestionsActivity activity, FragmentManager fm) {
        super(fm);
		this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int page) {
        QuestionFragment qf = new QuestionFragment();

		int position = activity.curPosition;
		// In a testlet the first two pager positions come before the references, so curPosition 2
		// maps to references index 0; curPosition must be at least 2 there, since a smaller value
		// gives a negative index.
		if (activity.isTestlet()) position -= 2;

		Bundle args = new Bundle();

		args.putBoolean("isTestlet", true);
		args.putBoolean("showCaseStudy", true);

        QReference reference = activity.references.get(position);
		args.putInt("examNr", reference.chapter);
		args.putInt("setletNr", reference.section);
		// position carries the page index 0 or 1 rather than the exam position, and size is fixed
		// at 2 to match getCount.
		args.putInt("position", page);
		args.putInt("size", 2);

        qf.setArguments(args);

        return qf;
    }
}

/*
 * On click, fetches the owning panel's current question and opens its help dialog with the clicked
 * view's context.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

import com.selmevel.android.vcelibrary.VQuestion;

class HelpClickListener implements View.OnClickListener {
    final QuestionPanel owner;

    HelpClickListener(QuestionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VQuestion vc = owner.getQuestion();

        QuestionHelp.showHelp(v.getContext(), vc);
    }
}

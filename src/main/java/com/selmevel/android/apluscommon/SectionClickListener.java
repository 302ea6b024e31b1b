/*
 * Starts a review limited to one section when that section's breakdown row is clicked. The section
 * id is taken from the row's tag, set in createSectionRow. The other run filters are copied from
 * the activity, so the review covers the same exam, range and seed.
 */
package com.selmevel.android.apluscommon;

import android.content.Intent;
import android.view.View;

class SectionClickListener implements View.OnClickListener {
    final ScoreActivity activity;

    SectionClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A one-element array is used because "sectionNr" is read as an int array, as in
        // ScoreActivity.onCreate.
        int[] sectionId = new int[1];
        sectionId[0] = (Integer) v.getTag();
        final Intent reviewintent = activity.getReviewIntent();
        reviewintent.putExtra("examNr", activity.examNr);
        reviewintent.putExtra("sectionNr", sectionId);
        reviewintent.putExtra("nrOfQuestions", activity.nrOfQuestions);
        reviewintent.putExtra("wrongCount", activity.wrongCount);
        reviewintent.putExtra("seed", activity.seed);
        reviewintent.putExtra("rangeStart", activity.rangeStart);
        reviewintent.putExtra("rangeNumber", activity.rangeNumber);
        // Request code 5 makes onActivityResult recount and redraw the score views.
        activity.startActivityForResult(reviewintent, 5);
    }
}

package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion9;

class ResetConfirmListener3 implements DialogInterface.OnClickListener {
  final HelpClickListener3 helpListener;
  private final ImageView imageView;

  ResetConfirmListener3(HelpClickListener3 hl, ImageView imageView) {
    this.helpListener = hl;
    this.imageView = imageView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Clears all hot area answers, then redraws so every area shows as unset, then confirms with a
    // short toast.
    VQuestion9 q = (VQuestion9) helpListener.questionView.getQuestion();
    q.clearAnswers();
    helpListener.questionView.showMarkedAreas(imageView);
    Toast.makeText(helpListener.questionView.context, helpListener.questionView.context.getText(R.string.q9_toast_all_answers_removed), Toast.LENGTH_SHORT).show();
  }
}

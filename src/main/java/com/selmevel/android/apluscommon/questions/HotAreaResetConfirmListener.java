/*
 * Handles Yes in the hot-area reset dialog. It reaches the question view through the click
 * listener that opened the dialog, empties the VQuestion9's answers and repaints the image. It
 * ignores which button fired, so it must only be set as the positive button.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion9;

class HotAreaResetConfirmListener implements DialogInterface.OnClickListener {
  final HotAreaResetClickListener listener;
  private final ImageView imageView;

  HotAreaResetConfirmListener(HotAreaResetClickListener listener, ImageView imageView) {
    this.listener = listener;
    this.imageView = imageView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Clears all hot area answers, then redraws so every area shows as unset, then confirms with a
    // short toast.
    VQuestion9 q = (VQuestion9) listener.questionView.getQuestion();
    q.clearAnswers();
    listener.questionView.showMarkedAreas(imageView);
    Toast.makeText(listener.questionView.context, listener.questionView.context.getText(R.string.q9_toast_all_answers_removed), Toast.LENGTH_SHORT).show();
  }
}

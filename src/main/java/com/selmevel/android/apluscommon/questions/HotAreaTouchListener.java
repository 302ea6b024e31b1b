/*
 * Converts a touch on the hot-area image from displayed pixels to original image coordinates,
 * toggles the hot area at that point on the question, then redraws the image so the selection
 * changes are visible.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selmevel.android.vcelibrary.VQuestion9;

class HotAreaTouchListener implements View.OnTouchListener {
  private final ImageView imageView;
  final ShowQuestion9 questionView;

  HotAreaTouchListener(ShowQuestion9 questionView, ImageView iv) {
    this.questionView = questionView;
    imageView = iv;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    VQuestion9 question = (VQuestion9) questionView.getQuestion();
    // Divides by the display scale chosen in ShowQuestion9; e.g. scale 1.5 and a touch at x 150
    // gives image x 100.
    int x = (int)(event.getX() / questionView.scale);
    int y = (int)(event.getY() / questionView.scale);
    question.toggleHotArea(x, y);
    questionView.showMarkedAreas(imageView);
    return false;  // this actually does NOT prevent further bubbling of event!
  }
}

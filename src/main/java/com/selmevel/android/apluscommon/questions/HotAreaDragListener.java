/*
 * Moves a cursor image to follow a finger inside a view and records the touched point, in
 * density-independent units, as the dialog's question answer. On down the cursor is shown, the
 * answer is set, the cursor is placed through its layout margins, and the parent is told not to
 * intercept. Move repeats the answer and placement steps, and up hands touch handling back to the
 * parent.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Drag handler for PointerImageDialog: a cursor image follows the finger and the point under it
 * becomes the answer.
 */
class HotAreaDragListener implements View.OnTouchListener {
  final PointerImageDialog fragment;
  private final ImageView cursorView;
  private final float density;

  HotAreaDragListener(PointerImageDialog fragment, float density, ImageView cursor) {
    this.fragment = fragment;
    this.density = density;
    this.cursorView = cursor;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Clamps the touch into the view so the cursor and answer stay within 0..width-1 and
    // 0..height-1, even when the finger slides past an edge.
    if (x < 0) x = 0;
    if (y < 0) y = 0;
    if (x >= v.getWidth()) x = v.getWidth() - 1;
    if (y >= v.getHeight()) y = v.getHeight() - 1;
    // Converts pixels to density-independent units, rounding to nearest; e.g. density 2.0 and x
    // 101 gives 101/2+.5 = 51.0, so 51.
    int x1 = (int)(x / density + .5);
    int y1 = (int)(y / density + .5);
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        cursorView.setVisibility(View.VISIBLE);
        fragment.question.setUserAnswer(x1, y1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)cursorView.getLayoutParams();
        lp.leftMargin = (int)(x + .5);
        lp.topMargin = (int)(y + .5);
        cursorView.setLayoutParams(lp);
        cursorView.invalidate();
        // Keeps a scrolling parent from taking the gesture over as a scroll while the cursor is
        // being dragged.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        // Every move event sets the answer again at the current point, just as down does.
        fragment.question.setUserAnswer(x1, y1);
        lp = (RelativeLayout.LayoutParams)cursorView.getLayoutParams();
        lp.leftMargin = (int)(x + .5);
        lp.topMargin = (int)(y + .5);
        cursorView.setLayoutParams(lp);
        cursorView.invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        v.getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    // Up and any other action fall through to false, so only down and move report the event as
    // handled.
    return false;
  }
}

/*
 * Flips the marked state kept as a Boolean in the button's tag, swaps the star icon to match, and
 * writes the new state to the fragment's current question. The tag must already hold a Boolean, as
 * QuestionFragment sets it before attaching this listener.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.Button;

import com.selmevel.android.vcelibrary.VQuestion;

class StarToggleListener implements View.OnClickListener {
  final QuestionFragment fragment;

  StarToggleListener(QuestionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Boolean b = (Boolean)v.getTag();
    b = !b;
    v.setTag(b);
    Button button = (Button)v;
    if (b) {
      button.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.btn_star_big_on, 0, 0, 0);
    }
    else {
      button.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.btn_star_big_off, 0, 0, 0);
    }
    VQuestion q = fragment.getQuestion();
    // setMarked is called only when the question's stored state differs from the new value.
    if(q.isMarked() != b) {
      q.setMarked(b);
    }
  }
}

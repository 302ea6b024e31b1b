/*
 * Builds the reset confirmation for a hot-area question on every tap of the button. The Yes
 * listener is given the same ImageView so it can redraw the marked areas after clearing. The
 * dialog's context comes from the ShowQuestion9 view. The confirm listener also reaches that view
 * through this object's questionView field.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.selmevel.android.apluscommon.R;

/**
 * Reset button handler. It opens a dialog, and only its Yes button clears the question's answers.
 */
class HotAreaResetClickListener implements View.OnClickListener {
  final ShowQuestion9 questionView;
  /**
   * This is the image on which areas are marked. It is only passed on to the Yes listener.
   */
  private final ImageView imageView;

  HotAreaResetClickListener(ShowQuestion9 questionView, ImageView imageView) {
    this.questionView = questionView;
    this.imageView = imageView;
  }

  @Override
  public void onClick(View v) {
    // AlertDialog
    AlertDialog.Builder builder = new AlertDialog.Builder(questionView.context, R.style.Dialog_Alert);
    // Not cancelable, so back or an outside tap won't dismiss it. Only Yes or No closes the
    // dialog.
    builder.setIcon(R.drawable.ic_dialog_alert)
      .setTitle(R.string.q9_help_title)
      .setMessage(R.string.q9_are_you_sure)
      .setCancelable(false)
      .setPositiveButton(R.string.yes, new HotAreaResetConfirmListener(this, imageView))
      .setNegativeButton(R.string.no, new HotAreaResetCancelListener(this));
    builder.show();
  }
}

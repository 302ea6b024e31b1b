/*
 * Handles the buttons of the point-and-shoot confirmation dialog. The positive button sets the
 * question's user answer to (0, 0), reaching the question through the parent listener's fragment,
 * and hides the image view given at construction.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
  final PointAndShootClickListener parent;
  private final ImageView iv;

  ConfirmDialogListener(final PointAndShootClickListener pointAndShootClickListener,
                        final ImageView imageView)
  {
    this.parent = pointAndShootClickListener;
    this.iv = imageView;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    switch (which)
    {
      case DialogInterface.BUTTON_POSITIVE:
        parent.fragment.question.setUserAnswer(0, 0);
        this.iv.setVisibility(View.INVISIBLE);
        break;
      // Any other button, such as the negative one, leaves the answer and the image unchanged.
      default:
        break;
    }
  }
}

/*
 * Asks the user, in a non-cancelable yes/no alert, to confirm a point-and-shoot action. Both
 * buttons go to one ConfirmDialogListener built in the constructor, which changes the answer and
 * hides the image only on yes.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.selmevel.android.apluscommon.R;

class PointAndShootClickListener implements View.OnClickListener
{
  final PointerImageDialog fragment;
  private final Context context;
  DialogInterface.OnClickListener dl;

  PointAndShootClickListener(final PointerImageDialog pointerImageDialog, final Context context, final ImageView iv)
  {
    this.fragment = pointerImageDialog;
    this.context = context;

    // Created once and reused by every alert this listener shows; the confirm listener reaches the
    // question through this object's fragment field, so that field must be set first.
    dl = new ConfirmDialogListener(this, iv);
  }

  @Override
  public void onClick(final View widget)
  {
    new AlertDialog.Builder(context, R.style.Dialog_Alert).
            setIcon(R.drawable.ic_dialog_alert).
            setTitle(R.string.q3_point_and_shoot).
            setMessage(R.string.q3_are_you_sure).
            setCancelable(false).setPositiveButton(R.string.yes, dl).
            setNegativeButton(R.string.no, dl).show();
  }
}

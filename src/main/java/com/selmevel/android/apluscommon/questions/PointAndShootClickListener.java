package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.selmevel.android.apluscommon.DrawableIds;
import com.selmevel.android.apluscommon.ResString;
import com.selmevel.android.apluscommon.ResStyle;

class PointAndShootClickListener implements View.OnClickListener
{
  final PointerImageDialog fragment;
  private final Context context;
  /**
   * The same listener handles both the Yes and No buttons.
   */
  DialogInterface.OnClickListener dl;

  PointAndShootClickListener(final PointerImageDialog pointerImageDialog, final Context context, final ImageView iv)
  {
    this.fragment = pointerImageDialog;
    this.context = context;

    dl = new ConfirmDialogListener(this, iv);
  }

  @Override
  public void onClick(final View widget)
  {
    // The dialog cannot be cancelled, so the user must answer Yes or No. Only Yes clears the
    // point.
    new AlertDialog.Builder(context, ResStyle.Dialog_Alert).
            setIcon(DrawableIds.ic_dialog_alert).
            setTitle(ResString.q3_point_and_shoot).
            setMessage(ResString.q3_are_you_sure).
            setCancelable(false).setPositiveButton(ResString.yes, dl).
            setNegativeButton(ResString.no, dl).show();
  }
}

/*
 * Handles the No button of the hot-area reset dialog. It holds the click listener that built the
 * dialog but never reads it.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class HotAreaResetCancelListener implements DialogInterface.OnClickListener {
  final HotAreaResetClickListener listener;

  HotAreaResetCancelListener(HotAreaResetClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Just closes the dialog and leaves the answers as they were.
    dialog.cancel();
  }
}

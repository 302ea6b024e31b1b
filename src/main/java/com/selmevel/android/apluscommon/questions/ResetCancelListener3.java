package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class ResetCancelListener3 implements DialogInterface.OnClickListener {
  final HelpClickListener3 helpListener;

  ResetCancelListener3(HelpClickListener3 hl) {
    this.helpListener = hl;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Just closes the dialog and leaves the answers as they were.
    dialog.cancel();
  }
}

/*
 * Cancels the dialog on a button click, whatever button index is passed.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int presume) {
        dialog.cancel();
    }
}

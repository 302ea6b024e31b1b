/*
 * Sends a tap on the clear button to the fragment's confirmation dialog before anything is
 * removed.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
    final ExamsFragment f;
    
    ClearButtonListener(ExamsFragment f) {
        this.f = f;
    }
    
    @Override
    public void onClick(View v) {
        f.confirmClear();
    }
}

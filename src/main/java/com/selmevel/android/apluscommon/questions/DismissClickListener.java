package com.selmevel.android.apluscommon.questions;

import android.view.View;

/**
 * Forwards every click to owner.dismiss() and does nothing else.
 */
class DismissClickListener implements View.OnClickListener {
    final BackgroundImageDialog owner;

    DismissClickListener(BackgroundImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

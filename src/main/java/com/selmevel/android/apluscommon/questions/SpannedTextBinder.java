package com.selmevel.android.apluscommon.questions;

import android.text.Spanned;
import android.view.View;

/**
 * Common interface for GUI elements which bind Spanned text to a view.
 */
public interface SpannedTextBinder {

    /**
     * Bind some Spanned text to this view.
     *
     * @param activityView    The View the method is called from
     * @param target          The text to render
     * @param isLastBindIndex Flag passed along with the text
     */
    public void bindText(View activityView, Spanned target, boolean isLastBindIndex);

}

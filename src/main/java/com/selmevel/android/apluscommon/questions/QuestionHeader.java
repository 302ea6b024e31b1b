/*
 * Adds a header above the question content: a text view filled from the given VSpan, then an empty
 * spacer view placed below it. The text view's generated id anchors the spacer's BELOW rule, so it
 * must be set before the spacer's layout params are built.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VSpan;

public class QuestionHeader {
    QuestionHeader(View activityView, VSpan spanHeader) {
        RelativeLayout mp = (RelativeLayout) activityView.findViewById(R.id.showquestions_layoutin);

        // Dynamically construct
        Context context = mp.getContext();
        TextView tv = new TextView(context);
        int tid = CommonUtils.nextId();
        tv.setId(tid);
        tv.setPadding(0, 0, 0, 12);
        // Lets clickable spans in the rendered header respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mp.addView(tv, rl);

        View dummyImage = new View(context);
        Drawable d = context.getResources().getDrawable(R.drawable.mqexit);
        // The spacer's height is the intrinsic height of the mqexit drawable, so it reserves
        // exactly that much vertical space.
        RelativeLayout.LayoutParams dl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, d.getIntrinsicHeight());
        dl.addRule(RelativeLayout.BELOW, tid);
        // The 14dp top margin is converted to pixels for the current screen density.
        dl.setMargins(0, DisplayUtils.dpToPixels(context, 14), 0, 0);
        dummyImage.setLayoutParams(dl);
        mp.addView(dummyImage);

        SpanRenderer.renderInto(spanHeader, tv);
    }
}

/*
 * Shows a question's case study as scrollable text in a borderless dialog. The title is the
 * case-study title. The body is rendered by SpanRenderer into a TextView inside a ScrollView,
 * which sits in a fixed-size white box of 90% by 80% of the window. setQuestion must be called
 * before the view is created, because onCreateView reads the question. Type 0 questions are read
 * as VQuestion0 and any other type as VQuestion1.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.util.ScreenUtils;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.VQuestion0;
import com.selmevel.android.vcelibrary.VQuestion1;

public class TextQuestionDialog extends DialogFragment {
	
	private VQuestion question;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// hack the dialog to style it however we want
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)); // fully transparent background
        Context context = getDialog().getContext();
        
        // inflate the basic alert layout
		View v = inflater.inflate(R.layout.showexhibitsf, container, false);

		// size the text area from the window size
        Point windowSize = ScreenUtils.getWindowSize(context);
        // Example: a 1000 by 600 window gives a 900 by 480 text box.
        int textWidth = (int)(0.9F * windowSize.x);
        int textHeight = (int)(0.8F * windowSize.y);

        ImageView iv = (ImageView) v.findViewById(R.id.showvce_icon);
		iv.setBackgroundResource(R.drawable.icon_openbook);

		TextView tv;
        // pass the case study title as the title directly
		tv = (TextView) v.findViewById(R.id.alertdialog_title);
		// Only type 0 is tested; any other type must be a VQuestion1 for the cast to succeed.
		if (question.getQuestionType() == 0) {
			tv.setText(((VQuestion0) question).getCaseStudyTitle());
		}
		else {
			tv.setText(((VQuestion1) question).getCaseStudyTitle());
		}
		// A TextView must be selected before a long title can scroll as a marquee, if the layout
		// enables marquee.
		tv.setSelected(true);

        // prepare the displayed text
		FrameLayout fl = (FrameLayout) v.findViewById(R.id.showexhibitsf_bodylayout);
        LinearLayout ll = new TextQuestionLayout(this, context, textWidth, textHeight);
        ll.setBackgroundColor(0xffffffff);
        ScrollView sv = new ScrollView(context);
        // The scrollbar is hidden, and a fading edge shows that there is more text above or below.
        sv.setVerticalScrollBarEnabled(false);
        sv.setVerticalFadingEdgeEnabled(true);
	    tv = new TextView(context);
	    // LinkMovementMethod makes links in the rendered spans respond to taps.
	    tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is 89% of the window wide, just under the 90% box, and its height wraps the
        // content so the ScrollView has something to scroll.
        tv.setLayoutParams(new RelativeLayout.LayoutParams((int)(windowSize.x * 0.89F), RelativeLayout.LayoutParams.WRAP_CONTENT));
        tv.setPadding(6,6,6,6);

	    ll.addView(sv);
	    sv.addView(tv);
	    if (question.getQuestionType() == 0) {
	    	SpanRenderer.renderIntoWithWidth(((VQuestion0) question).getCaseStudy(), tv, textWidth, textHeight);
	    }
	    else {
	    	SpanRenderer.renderIntoWithWidth(((VQuestion1) question).getCaseStudy(), tv, textWidth, textHeight);
	    }
	    fl.addView(ll);

		// set up the buttons
        Button b;
        b = (Button) v.findViewById(R.id.alertdialog_ok);
        b.setOnClickListener(new TextDismissListener(this));

		return v;
	}
	
	/**
	 * Must run before the dialog is shown, because onCreateView reads question without a null
	 * check.
	 */
	protected void setQuestion(VQuestion question) {
		this.question = question;
	}
	

    /**
     * requestWindowFeature must come before any content view is set; the fragment attaches its
     * view after this returns.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // use the dialog as a base rather than reinventing the wheel
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // hide the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}

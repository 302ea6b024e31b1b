/*
 * Renders a point-and-shoot image question. The panel gets a button that opens the pointer dialog,
 * and the answer section shows a copy of the background image marked at the shoot area.
 * buildExtraText writes the optional verdict and the answer heading, then passes the shoot area's
 * corner coordinates to drawBorder and drawPointer on the copy. Finally it scales and caps the
 * bitmap and embeds it as a centered image span.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VQuestion3;
import com.selmevel.android.vcelibrary.VQuestion3.ShootArea;

public class ShowQuestion3 extends QuestionPanel {

	
	ShowQuestion3(boolean reviewMode, boolean clickListener, View view, int width, int height, int heightIncr, int margin) {
		super(reviewMode, clickListener, view, width, height, heightIncr, margin);
	}
	
	@Override
	protected SpannableStringBuilder buildExtraText(boolean tampered) {
		VQuestion3 q = (VQuestion3) this.getQuestion();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int startPos = 0;
		
		// The verdict line is written only when tampered is false; otherwise startPos stays 0 for
		// the heading's size span.
		if (tampered == false) {
			sb.append(context.getText(R.string.showquestion_your_answer_is));
			sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), 0, sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			startPos = sb.length();
			ForegroundColorSpan boldSpan = null;
			if (q.isScored() == true) {
				sb.append(context.getText(R.string.showquestion_correct));
				boldSpan = new ForegroundColorSpan(Color.rgb(0x00, 0x80, 0x00));
			} else {
				sb.append(context.getText(R.string.showquestion_incorrect));
				boldSpan = new ForegroundColorSpan(Color.rgb(0xC0, 0x00, 0x00));
			}
			sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos, sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(boldSpan, startPos, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// startPos is set before the newline, so the following size span covers both the
			// newline and the heading.
			startPos = sb.length();
			sb.append(NEWLINE);
		}
		
		sb.append(context.getText(R.string.answer));
		sb.append(NEWLINE);
		sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos, sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//Shoot area is an element of point and shoot question that contain rectangle shoot area
		ShootArea shootArea = q.getShootArea();
		//Border colour
		int rgb = Color.YELLOW;
		
		int x1 = shootArea.getX1();
		int x2 = shootArea.getX2();
		
		int y1 = shootArea.getY1();
		int y2 = shootArea.getY2();
		
		Bitmap answer = null;
		
		Bitmap qBackImg = q.getBackgroundImage();
		// Drawing goes onto a mutable ARGB_8888 copy, which leaves the question's own bitmap
		// unchanged.
		answer = qBackImg.copy(Config.ARGB_8888, true);
		
		Canvas canvas = new Canvas(answer);
		
		// The corners (x1,y1) and (x2,y2) come straight from the shoot area; drawing happens
		// before any scaling, so they are in image pixels.
		drawBorder(canvas, rgb, x1, y1, x2, y2);
		drawPointer(canvas, x1, y1, x2, y2);
		
		float viewScaleFactor = DisplayUtils.getScaleFactor(context);
		// Density scaling comes first; for example, a factor of 2 turns 300×200 into 600×400.
		if(viewScaleFactor != 1) {
			answer = Bitmap.createScaledBitmap(answer, (int)(answer.getWidth() * viewScaleFactor), (int)(answer.getHeight() * viewScaleFactor), true);
		}
		
		//Check on answer image size and scale image if necessarily
		Point size = DisplayUtils.getScreenSize(this.context);
		int screenWidth = size.x;
		// Width is then capped at 80% of the screen: a 480-px screen allows 384, so 600×400
		// shrinks by 0.64 to 384×256.
		if (answer.getWidth() > screenWidth * (0.8f)) {//Use only 80% of screen
			float ratio = (screenWidth * 0.8f) / answer.getWidth();
			answer = Bitmap.createScaledBitmap(answer, (int)(answer.getWidth() * ratio), (int)(answer.getHeight() * ratio), true);
		}
		
		// The image rides on a one-character span and is centered by the alignment span.
		SpannableString ss = new SpannableString(" ");
		ImageSpan is = new ImageSpan(this.context, answer, ImageSpan.ALIGN_BOTTOM);
		ss.setSpan(is, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sb.append(ss);
		
		sb.append(NEWLINE);
		
		return sb;
	}
	
	@Override
	protected void addQuestionText() {
		super.addQuestionText();
		// The shoot button is added whenever notes mode is off; no image check is made here.
		if (showNotes == false) {
			Question3ButtonListener buttonListener = new Question3ButtonListener(this);
			
			Button btnClickToShoot = new Button(context);
			btnClickToShoot.setTextColor(Color.WHITE);
			btnClickToShoot.setBackgroundResource(R.drawable.showquestions_button_dark);
			
			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonLayoutParams.addRule(RelativeLayout.BELOW, lastViewId);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btnClickToShoot.setLayoutParams(buttonLayoutParams);
			
			btnClickToShoot.setText(R.string.q3_point_and_shoot);
			btnClickToShoot.setOnClickListener(buttonListener);
			
			// The button becomes the last view, so later content stacks beneath it.
			lastViewId = CommonUtils.nextId();
			btnClickToShoot.setId(lastViewId);
			
			contentLayout.addView(btnClickToShoot);
		}
	}
}

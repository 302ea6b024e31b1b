/*
 * Renders a drag-and-drop image question. The panel gets a button that opens the placement dialog,
 * and the answer section shows the background image with each placed part drawn in its slot.
 * buildExtraText copies the background, paints every choice rectangle white, cuts those rectangles
 * from the original as parts, then draws the part chosen for each slot. The bitmap is scaled for
 * the display, capped at 80% of screen width and embedded as a centered image span. Without a
 * background image, neither the button nor the answer image is added.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.selmevel.android.vcelibrary.VQuestion2;
import com.selmevel.android.vcelibrary.VQuestion2.Rect;

import java.util.ArrayList;

public class ShowQuestion2 extends QuestionPanel {
	
	ShowQuestion2(boolean reviewMode, boolean clickListener, View view, int width, int height, int heightIncr, int margin) {
		super(reviewMode, clickListener, view, width, height, heightIncr, margin);
	}
	
	/*
	 * Build the answer text with the placed parts drawn over the background image.
	 */
	@Override
	protected SpannableStringBuilder buildExtraText(boolean tampered) {
		VQuestion2 q = (VQuestion2) this.getQuestion();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int startPos;
		
		if (q.getBackgroundImage() != null) {
			startPos = 0;
			// When tampered is true, the verdict is skipped and startPos stays 0 for the heading's
			// size span.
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
				// startPos is set before the newline, so the next size span covers both the
				// newline and the heading.
				startPos = sb.length();
				sb.append(NEWLINE);
			}
			
			sb.append(context.getText(R.string.answer));
			sb.append(NEWLINE);
			sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos, sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			Bitmap answer = null;
			
			Bitmap qBackImg = q.getBackgroundImage();
			// A mutable copy lets the Canvas draw without changing the question's bitmap.
			answer = qBackImg.copy(Config.ARGB_8888, true);
			
			ArrayList<Bitmap> parts = new ArrayList<Bitmap>();
			Canvas canvas = new Canvas(answer);
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setColor(Color.WHITE);
			
			// parts gets one entry per rect, null for non-choice rects, so part k comes from rect
			// k.
			for(Rect r: q.getRects()) {
				// The rect is painted white on the copy but cut from the original, so a 50×30 rect
				// at (10,20) still yields its own 50×30 pixels as a part.
				if (r.isChoice()) {
					int x = r.getX();
					int y = r.getY();
					
					int width = r.getWidth();
					int height = r.getHeight();
					
					//Phase 1: Remove rects part from answer
					canvas.drawRect(x, y, x + width, y + height, p);
					
					//Phase 2: Add part of rects into part list
					parts.add(Bitmap.createBitmap(qBackImg, x, y, width, height));
				} else {
					parts.add(null);
				}
			}
			
			int userAnswerLength = q.getAnswerCount();
			//Phase 3: Draw user drag drop answer
			for(int i = 0; i < userAnswerLength; i++) {
				// getAnswer(i) names the part placed in slot i; it is drawn at rect i's top-left
				// corner, and negative entries are skipped.
				int index = q.getAnswer(i);
				if (index >= 0) {
					Rect targetRect = q.getRect(i);
					canvas.drawBitmap(parts.get(index), targetRect.getX(), targetRect.getY(), p);
				}
			}
			
			//Scale the answer to screen size
			float viewScaleFactor = DisplayUtils.getScaleFactor(this.context);
			// Density scaling comes first; for example, a factor of 1.5 turns 400×300 into
			// 600×450.
			if(viewScaleFactor != 1) {
				answer = Bitmap.createScaledBitmap(answer, (int)(answer.getWidth() * viewScaleFactor), (int)(answer.getHeight() * viewScaleFactor), true);
			}
			
			//Check on answer image size and scale image if necessarily
			Point size = DisplayUtils.getScreenSize(this.context);
			int screenWidth = size.x;
			// Width is then capped: a 720-px screen allows 576, so 600×450 scales by 0.96 to
			// 576×432.
			if (answer.getWidth() > screenWidth * (0.8f)) {//Use only 80% of screen
				float ratio = (screenWidth * 0.8f) / answer.getWidth();
				answer = Bitmap.createScaledBitmap(answer, (int)(answer.getWidth() * ratio), (int)(answer.getHeight() * ratio), true);
			}
			
			// The bitmap rides on a single-space span and is centered by the AlignmentSpan.
			SpannableString ss = new SpannableString(" ");
			ImageSpan is = new ImageSpan(this.context, answer, ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(is, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			sb.append(ss);
			
			sb.append(NEWLINE);
		}
		
		return sb;
	}
	
	@Override
	protected void addQuestionText() {
		super.addQuestionText();
		// The button needs notes mode off and a background image.
		if (showNotes == false) {
			Question2ButtonListener buttonListener = new Question2ButtonListener(this);
			
			Button btnClickToShoot = new Button(context);
			btnClickToShoot.setTextColor(Color.WHITE);
			btnClickToShoot.setBackgroundResource(R.drawable.showquestions_button_dark);
			
			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonLayoutParams.addRule(RelativeLayout.BELOW, lastViewId);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btnClickToShoot.setLayoutParams(buttonLayoutParams);
			
			btnClickToShoot.setText(R.string.q2_select_and_place);
			btnClickToShoot.setOnClickListener(buttonListener);
			
			VQuestion2 vQ2 = (VQuestion2) this.getQuestion();
			// lastViewId advances only when the button is added, so later views stack below it.
			if (vQ2.getBackgroundImage() != null) {
				lastViewId = CommonUtils.nextId();
				btnClickToShoot.setId(lastViewId);
				this.contentLayout.addView(btnClickToShoot);
			}
		}
	}
}

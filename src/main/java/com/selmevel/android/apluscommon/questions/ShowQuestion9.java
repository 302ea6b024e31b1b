/*
 * Shows a hot-area question: a background image with rectangular regions that the user toggles by
 * tapping. onBeforeContent loads the image, picks a scale that fits it to the display and resizes
 * it; onContentReady adds the tappable image with its touch and reset listeners; showMarkedAreas
 * redraws borders after each toggle; buildExtraText builds the solution text with the correct
 * areas outlined. Hot-area coordinates are in original image pixels and are multiplied by scale
 * for drawing, while the touch listener divides by it. hotAreaBitmap and scale are set in
 * onBeforeContent, so it must run before the other methods use them.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion9;
import com.selmevel.android.vcelibrary.VQuestion9.HotArea;
import com.selmevel.android.vcelibrary.VQuestion9.HotAreaAnswers;
import com.selmevel.android.vcelibrary.VQuestion9.HotAreas;

public class ShowQuestion9 extends QuestionPanel {
  /**
   * Background already resized by scale; borders are drawn only on copies of it, never on this
   * bitmap itself.
   */
  private Bitmap hotAreaBitmap;
  private int bitmapWidth, bitmapHeight;
  /**
   * Factor from original image pixels to displayed pixels; package-visible so HotAreaTouchListener
   * can map touches back.
   */
  float scale;

  ShowQuestion9(boolean showAnswer, boolean showSolution, View rootView, int nr, int testCase, int part, int question) {
    super(showAnswer, showSolution, rootView, nr, testCase, part, question);
  }

  /**
   * Does nothing until a background image exists; otherwise replaces the image shown in imageView
   * with a freshly bordered copy.
   */
  protected void showMarkedAreas(ImageView imageView) {
    VQuestion9 q = (VQuestion9)getQuestion();
    if(hotAreaBitmap == null) {
      return;
    }
    // Drawing on a fresh copy keeps borders of areas that were toggled off from lingering.
    Bitmap drawBitmap = hotAreaBitmap.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(drawBitmap);
    HotAreas questionHotAreas = q.getHotAreas();
    for(int hi=0; hi<questionHotAreas.size(); hi++) {
      HotArea ha = questionHotAreas.get(hi);
      // Selected areas get a dark border, unselected ones a light grey border.
      if (q.isAnswerSet(hi)) {
        drawBorder(canvas, Color.rgb(16, 16, 16),
            (int)(ha.getX1() * scale), (int)(ha.getY1() * scale),
            (int)(ha.getX2() * scale), (int)(ha.getY2() * scale));
      }
      else {
        drawBorder(canvas, Color.rgb(192, 192, 192),
            (int)(ha.getX1() * scale), (int)(ha.getY1() * scale),
            (int)(ha.getX2() * scale), (int)(ha.getY2() * scale));
      }
    }
    imageView.setImageBitmap(drawBitmap);
  }


  @Override
  protected void onBeforeContent() {
    VQuestion9 q = (VQuestion9)getQuestion();
    hotAreaBitmap = q.getBackgroundImage();
    if(hotAreaBitmap != null) {
      bitmapWidth = hotAreaBitmap.getWidth();
      bitmapHeight = hotAreaBitmap.getHeight();
    }
    // Determine image scale
    float maxsf = DisplayUtils.getScaleFactor(context);
    Point displaySize = DisplayUtils.getDisplaySize(context);
    // E.g. a 1080x1920 display and a 600x800 image give wsf 1080*0.9/600 = 1.62 and hsf
    // 1920*0.7/800 = 1.68, so scale is 1.62 unless the device scale factor is smaller.
    float wsf = displaySize.x * 0.9f / bitmapWidth;
    float hsf = displaySize.y * 0.7f / bitmapHeight;
    scale = Math.min(maxsf, Math.min(wsf, hsf));
    // A scale of exactly 1 keeps the original bitmap without resampling.
    if(scale != 1.0f && hotAreaBitmap != null) {
      hotAreaBitmap = Bitmap.createScaledBitmap(hotAreaBitmap, (int)(hotAreaBitmap.getWidth() * scale), (int)(hotAreaBitmap.getHeight() * scale), true);
    }
  }

  @Override
  protected SpannableStringBuilder buildExtraText(boolean isTestlet) {
    VQuestion9 q = (VQuestion9)getQuestion();
    SpannableStringBuilder ssb = new SpannableStringBuilder();

    // Without a background image no solution text is added at all.
    if(q.getBackgroundImage() != null) {
      int answerStart = 0;
      // Only standalone questions get the correct/incorrect verdict; inside a testlet the text
      // starts with the answer heading.
      if (!isTestlet) { // add Correct/Incorrect
        ssb.append(context.getText(R.string.showquestion_your_answer_is));
        ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getSmallTextSize(), true), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int s = ssb.length();
        if (q.isScored()) {
          ssb.append(context.getText(R.string.showquestion_correct));
          ssb.setSpan(new ForegroundColorSpan(Color.rgb(0, 128, 0)), s, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
          ssb.append(context.getText(R.string.showquestion_incorrect));
          ssb.setSpan(new ForegroundColorSpan(Color.rgb(192, 0, 0)), s, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getSmallTextSize(), true), s, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Start of the small-text span that covers the line break and the answer heading; it stays
        // 0 in a testlet.
        answerStart = ssb.length();
        ssb.append(NEWLINE);
      }

      ssb.append(context.getText(R.string.answer));
      ssb.append(NEWLINE);
      ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getSmallTextSize(), true), answerStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // show
      Bitmap drawBitmap = hotAreaBitmap.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(drawBitmap);
      HotAreas questionHotAreas = q.getHotAreas();
      HotAreaAnswers questionHotAreaAnswers = q.getHotAreaAnswers();
      for(int hi=0; hi<questionHotAreas.size(); hi++) {
        HotArea ha = questionHotAreas.get(hi);
        // The solution view outlines the answer key: correct areas in green, the rest in grey,
        // independent of what the user selected.
        if (questionHotAreaAnswers.get(hi)) {
          drawBorder(canvas, Color.GREEN,
            (int)(ha.getX1() * scale), (int)(ha.getY1() * scale),
            (int)(ha.getX2() * scale), (int)(ha.getY2() * scale));
        }
        else {
          drawBorder(canvas, Color.rgb(192, 192, 192),
            (int)(ha.getX1() * scale), (int)(ha.getY1() * scale),
            (int)(ha.getX2() * scale), (int)(ha.getY2() * scale));
        }
      }
      // limit display size
      Point displaySize = DisplayUtils.getDisplaySize(context);
      // Caps the width at 80% of the display; e.g. a display width of 1000 and an image width of
      // 900 give sf 800/900 ≈ 0.89, so the image is drawn 800 wide.
      if(drawBitmap.getWidth() > displaySize.x *.80f) {
        float sf = displaySize.x * .80f / drawBitmap.getWidth();
        drawBitmap = Bitmap.createScaledBitmap(drawBitmap, (int)(drawBitmap.getWidth() * sf), (int)(drawBitmap.getHeight() * sf), true);
      }

      // A single space carries the image span, and the alignment span centres that line.
      SpannableString ss = new SpannableString(" ");
      ss.setSpan(new ImageSpan(context, drawBitmap, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      ssb.append(ss);
      ssb.append(NEWLINE);
    }

    return ssb;
  }

  @Override
  protected void onContentReady() {
    /*
    This class adds the following content to the default question view:
    An image (from the test doc), on which a user can mark regions.
    */

    if (!showNotes) {
      // hotAreaBitmap in onBeforeContent()
      ImageView iv = new ImageView(context);
      iv.setScaleType(ImageView.ScaleType.FIT_START);
      iv.setImageBitmap(hotAreaBitmap);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Stacks the image below the previous view, then makes it the new last view so later content
      // goes below it.
      lp.addRule(RelativeLayout.BELOW, lastViewId);
      lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      iv.setLayoutParams(lp);
      lastViewId = CommonUtils.nextId();
      iv.setId(lastViewId);
      // Each touch toggles an area and calls back into showMarkedAreas to redraw this ImageView.
      iv.setOnTouchListener(new HotAreaTouchListener(this, iv));
      contentLayout.addView(iv);
      showMarkedAreas(iv);

      setInstVisible(true);
      setResetVisible(true, R.string.reset, R.drawable.icon_revert);
      resetButton.setOnClickListener(new HotAreaResetClickListener(this, iv));
    }
  }

}

/*
 * Shows a free-text answer question. onContentReady stacks a spacer, a caption and an EditText
 * under the panel's previous view, chaining them through the shared lastViewId and contentLayout.
 * buildExtraText formats the feedback text. Outside final mode that text begins with a green
 * correct or red incorrect verdict. It then lists every accepted blank in bold and in quotes,
 * joined by the or separator. Both methods read the VQuestion8 from getQuestion.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VQuestion8;

public class TextAnswerSection extends QuestionPanel
{
    TextAnswerSection(boolean checkMode, boolean showNotes, View s, int unit, int chapter, int question, int dbVersion)
    {
        super(checkMode, showNotes, s, unit, chapter, question, dbVersion);
    }

    @Override
    protected SpannableStringBuilder buildExtraText(boolean finalMode)
    {
        VQuestion8 question8 = (VQuestion8)getQuestion();
        SpannableStringBuilder extraText = new SpannableStringBuilder();

        // startPos marks where the next size span begins, so that each segment gets its own
        // styling.
        int startPos = 0;
        if (!finalMode)
        {
            extraText.append(context.getText(R.string.showquestion_your_answer_is));
            extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos,
                extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startPos = extraText.length();

            ForegroundColorSpan colourSpan;

            // The verdict word gets its own size and colour spans, which cover only the newly
            // appended text.
            if (question8.isScored())
            {
                extraText.append(context.getText(R.string.showquestion_correct));
                colourSpan = new ForegroundColorSpan(Color.rgb(0, 128, 0));
            }
            else
            {
                extraText.append(context.getText(R.string.showquestion_incorrect));
                colourSpan = new ForegroundColorSpan(Color.rgb(192, 0, 0));
            }

            extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            extraText.setSpan(colourSpan, startPos, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // startPos moves past the verdict before the newline is added, so the last size span
            // covers the newline and the whole answer list.
            startPos = extraText.length();

            extraText.append(NEWLINE);
        }

        extraText.append(context.getText(R.string.answer));

        // Each blank is wrapped in quotes, only the blank itself is bold, and every blank is
        // followed by the separator. Example: blanks cat and dog give "cat"SEP"dog"SEP, where SEP
        // is the q8_or text.
        for (int i = 0; i < question8.getBlankCount(); i++)
        {
            extraText.append("\"");

            int spanStart = extraText.length();
            extraText.append(question8.getBlank(i));
            extraText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            extraText.append("\"");
            extraText.append(context.getText(R.string.q8_or));
        }

        // Deletes as many characters as the separator has, which removes the copy appended after
        // the last blank.
        extraText.delete(extraText.length() - context.getText(R.string.q8_or).length(), extraText.length());

        extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), startPos, extraText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        extraText.append(NEWLINE);

        return extraText;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onContentReady()
    {
        VQuestion8 question8 = (VQuestion8)getQuestion();

        // No children are added to this frame here, so its height is the 18 pixels of bottom
        // padding, which separates the input from the content above it.
        FrameLayout layout = new FrameLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each view is placed BELOW the current lastViewId before lastViewId moves on to that
        // view's new id, which chains the views vertically; doing these steps the other way round
        // would anchor a view to itself.
        layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
        layout.setLayoutParams(layoutParams);
        lastViewId = CommonUtils.nextId();
        layout.setId(lastViewId);
        layout.setPadding(0, 0, 0, (18));
        contentLayout.addView(layout);

        TextView responseText = new TextView(context);
        responseText.setTypeface(null, Typeface.BOLD);
        responseText.setTextSize(DisplayUtils.getTextSize());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
        responseText.setLayoutParams(layoutParams);
        responseText.setText(R.string.q8_your_response);
        lastViewId = CommonUtils.nextId();
        responseText.setId(lastViewId);
        contentLayout.addView(responseText);

        EditText editText = new EditText(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
        editText.setHint(R.string.q8_text_hint);
        editText.setLayoutParams(layoutParams);
        editText.setTypeface(Typeface.SERIF);
        editText.setTextSize(DisplayUtils.getTextSize());
        editText.setFocusableInTouchMode(true);
        // The text is filled in before the watcher is attached, so restoring the saved answer does
        // not trigger AnswerTextWatcher.
        editText.setText(question8.getUserAnswer());
        editText.addTextChangedListener(new AnswerTextWatcher(this));
        lastViewId = CommonUtils.nextId();
        editText.setId(lastViewId);

        // Notes mode shows the answer read-only and colours it by whether it was scored.
        if (showNotes)
        {
            editText.setEnabled(false);

            if (question8.isScored())
            {
                editText.setTextColor(Color.rgb(0, 128, 0));
            }
            else
            {
                editText.setTextColor(Color.RED);
            }
        }

        contentLayout.addView(editText);

        editText.requestFocus();
    }
}

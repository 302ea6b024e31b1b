/*
 * Builds the scrollable body of one question screen inside contentLayout: the question text, an
 * optional block with the user's notes, extra text, the section name and the explanation, and a
 * trailing spacer. Each view is placed BELOW the view whose id lastViewId holds, and lastViewId is
 * updated after each add, so views must be added in display order. SpanRenderer renders the
 * question text and explanation asynchronously and hands results back through bindText.
 * progressStack counts the pending renders, and the progress bar stays up until it empties.
 * Subclasses extend the screen through onBeforeContent, onContentReady and buildExtraText, which
 * the constructor calls in that order.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VScrollView;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.Vce;

import java.util.Stack;

public class QuestionPanel implements SpannedTextBinder {
    /**
     * Platform line separator, used for every line break in the notes text.
     */
    protected static final String NEWLINE = System.getProperty("line.separator");
    protected final int chapterIndex;
    protected final int sectionIndex;
    protected final int questionIndex;
    protected final int unitIndex;
    protected final Context context;
    protected final ProgressBar progressBar;
    protected final RelativeLayout contentLayout;
    /**
     * Used only as a counter of pending renders: one entry is pushed per started render and one
     * popped per bound result.
     */
    protected final Stack progressStack = new Stack();
    protected final boolean compact;
    protected final boolean showNotes;
    protected final Button instButton;

    /**
     * Id of the most recently added content view; the next view anchors BELOW it.
     */
    protected int lastViewId;

    QuestionPanel(boolean showNotes, boolean compact, View view, int unitIndex, int chapterIndex, int sectionIndex, int questionIndex) {
        this.unitIndex = unitIndex;
        this.chapterIndex = chapterIndex;
        this.sectionIndex = sectionIndex;
        this.questionIndex = questionIndex;
        this.showNotes = showNotes;

        this.compact = compact;

        progressBar = (ProgressBar) view.findViewById(R.id.showquestion_progress);

        contentLayout = (RelativeLayout) view.findViewById(R.id.showquestions_layoutin);

        context = view.getContext();

        scrollView = (VScrollView) view.findViewById(R.id.showquestions_scroll);

        resetButton = (Button) view.findViewById(R.id.showquestion_reset);
        // The ids from the layout are replaced with fresh ones right after lookup, so a lookup by
        // these R.id ids no longer finds the views; the fields are the only handle to them.
        resetButton.setId(CommonUtils.nextId());

        markSeparator = (ImageView) view.findViewById(R.id.showquestion_marksep);
        markSeparator.setId(CommonUtils.nextId());

        instButton = (Button) view.findViewById(R.id.showquestion_inst);
        instButton.setId(CommonUtils.nextId());

        resetSeparator = (ImageView) view.findViewById(R.id.showquestion_resetsep);
        resetSeparator.setId(CommonUtils.nextId());

        instButton.setOnClickListener(new HelpClickListener(this));

        // These hooks run from the constructor, so subclass overrides run before the subclass's
        // own field initializers and constructor body, and may rely only on state set up above.
        onBeforeContent();

        addQuestionText();
        onContentReady();
        addNotesLayout();

        // A spacer sized to the mqexit drawable's height, placed 14 dp below the last content
        // view; the drawable itself is not shown.
        View exitView = new View(context);
        final Drawable exitDrawable = context.getResources().getDrawable(R.drawable.mqexit);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, exitDrawable.getIntrinsicHeight());

        layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
        layoutParams.setMargins(0, DisplayUtils.dpToPx(context, 14), 0, 0);

        exitView.setLayoutParams(layoutParams);

        contentLayout.addView(exitView);
    }

    /**
     * Returns null when no Vce is loaded; otherwise looks the question up by chapter and question
     * index, going through the section index first for case studies.
     */
    protected VQuestion getQuestion() {
        Vce vce = Vce.current;

        if (vce == null) {
            return null;
        } else {
            return vce.isCaseStudy() ? vce.getExam(chapterIndex).getSetLet(sectionIndex).getQuestion(questionIndex) :
                   vce.getExam(chapterIndex).getQuestion(questionIndex);
        }
    }

    protected void drawPointer(Canvas canvas, int x, int y, int w, int h) {
        Drawable image = context.getResources().getDrawable(R.drawable.q3pointer);
        Bitmap pointerBitmap = ((BitmapDrawable) image).getBitmap();
        int pointerWidth = pointerBitmap.getWidth() / 2;
        int pointerHeight = pointerBitmap.getHeight() / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        // w and h are the right and bottom edges, not sizes, and the pointer is centred on the
        // rectangle's midpoint. For example, x = 100 and w = 300 give a centre of 200, so a 40 px
        // wide pointer is drawn from 180.
        canvas.drawBitmap(pointerBitmap, (w - x) / 2 + x - pointerWidth, (h - y) / 2 + y - pointerHeight, paint);
    }

    protected void drawBorder(Canvas canvas, int color, int x, int y, int w, int h) {
        Paint paint = new Paint();
        paint.setColor(color);
        // Sixteen coordinates make four segments: the top, right, bottom and left edges.
        canvas.drawLines(new float[]{x, y, w, y, w, y, w, h, w, h, x, h, x, h, x, y}, 0, 16, paint);

        // The fill reuses the border colour at alpha 64 of 255, so the inside is lightly tinted.
        paint.setAlpha(64);

        canvas.drawRect(x, y, w, h, paint);
    }

    @Override
    public void bindText(View parent, Spanned cached, boolean isFirstTime) {
        TextView view = (TextView) parent;

        // Appended rather than set, so text already in the view, such as the notes block, stays
        // ahead of the rendered text.
        SpannableStringBuilder text = new SpannableStringBuilder(cached);

        try {
            view.append(text);
        } catch (Exception e) {
            // If appending the styled text throws, the spans are dropped and the plain text is
            // appended instead.
            text.clearSpans();
            view.append(text);
        }

        view.invalidate();
        // Matches the setLoading(true) made when the render was started.
        setLoading(false);
    }

    protected void setLoading(boolean on) {
        // Every call with false must follow an earlier call with true, since popping an empty
        // Stack throws EmptyStackException.
        if (on) {
            progressStack.push(true);
        } else {
            progressStack.pop();
        }

        // Content stays hidden while any render is pending.
        if (progressStack.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void onBeforeContent() {
        // default
    }

    /**
     * The default adds nothing; subclasses return text shown between the notes and the section
     * name.
     */
    protected SpannableStringBuilder buildExtraText(boolean compact) {
        return new SpannableStringBuilder();
    }

    protected void addQuestionText() {
        TextView textView = new TextView(context);
        textView.setPadding(0, 0, 0, 12);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(layoutParams);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setTextIsSelectable(true);

        // The first content view has no BELOW rule, so it sits at the top of contentLayout.
        lastViewId = CommonUtils.nextId();
        textView.setId(lastViewId);

        contentLayout.addView(textView);
        // Needs Vce.current to be set, since getQuestion returns null without it and the result is
        // dereferenced.
        SpanRenderer.renderAsync(getQuestion().getDescription(), this, textView);
        setLoading(true);
    }

    protected void onContentReady() {
        // default
    }

    protected void addNotesLayout() {
        // When notes are off, no notes block or explanation is added and lastViewId is left as it
        // was.
        if (showNotes) {
            FrameLayout notesFrame = new FrameLayout(context);
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            frameParams.addRule(RelativeLayout.BELOW, lastViewId);
            notesFrame.setLayoutParams(frameParams);

            lastViewId = CommonUtils.nextId();
            notesFrame.setId(lastViewId);
            // An empty frame padded 18 px at the bottom serves as a gap and as the anchor for the
            // text below it.
            notesFrame.setPadding(0, 0, 0, 18);
            contentLayout.addView(notesFrame);

            if (!compact) {
                // In non-compact mode the scroll view is tagged with this frame's id.
                scrollView.setTag(lastViewId);
            }

            final TextView textView = new TextView(context);

            textView.setBackgroundResource(R.drawable.showquestions_border);
            textView.setAutoLinkMask(Linkify.WEB_URLS);
            textView.setTextIsSelectable(true);

            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewParams.addRule(RelativeLayout.BELOW, lastViewId);
            textView.setLayoutParams(viewParams);

            SpannableStringBuilder sp = new SpannableStringBuilder();

            VQuestion question = getQuestion();

            // Empty notes add nothing; otherwise the block is the notes label, a colon line, the
            // notes in red and a blank line, all at the default font size.
            if (question.getUserNotes().length() > 0) {
                sp.append(context.getText(R.string.menu_notes));
                sp.append(":" + NEWLINE);

                int notesStart = sp.length();

                sp.append(question.getUserNotes());
                sp.setSpan(new ForegroundColorSpan(Color.rgb(0xC0, 0x00, 0x00)), notesStart, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.append(NEWLINE);
                sp.append(NEWLINE);
                sp.setSpan(new AbsoluteSizeSpan(DisplayUtils.getFontSize(), true), 0, sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            SpannableStringBuilder ssb = buildExtraText(compact);

            // set default font size for any text
            if (ssb.nextSpanTransition(0, ssb.length(), null) == ssb.length()) {
                // Reached only when nextSpanTransition finds no span boundary before the end, so
                // the default size is applied only to extra text that carries no spans of its own.
                ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getFontSize(), true), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            sp.append(ssb);

            SpannableStringBuilder sb = new SpannableStringBuilder();

            if (question.getSectionName() != null) {
                // The leading line break is skipped when nothing precedes the section line.
                if (sp.length() > 0) {
                    sb.append(NEWLINE);
                }

                sb.append(context.getText(R.string.showquestions_section));
                sb.append(question.getSectionName());
                sb.append(NEWLINE);
            }

            sb.append(NEWLINE);
            sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getFontSize(), true), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(sb);

            // Set before the explanation render starts; bindText later appends the explanation
            // after this text.
            textView.setText(sp);

            lastViewId = CommonUtils.nextId();
            textView.setId(lastViewId);

            contentLayout.addView(textView);
            SpanRenderer.renderAsync(question.getExplanation(), this, textView);
            setLoading(true);
        }
    }

    protected void setResetVisible(boolean on, int questionsResetId, int menuResetId) {
        if (on) {
            // The given drawable goes on the left; on small screens the label is cleared, leaving
            // only the icon.
            resetButton.setCompoundDrawablesWithIntrinsicBounds(menuResetId, 0, 0, 0);

            if (DisplayUtils.isSmallScreen(context)) {
                resetButton.setText("");
            } else {
                resetButton.setText(questionsResetId);
            }

            resetButton.setVisibility(View.VISIBLE);
            // The reset button and the mark separator are shown and hidden together.
            markSeparator.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.GONE);
            markSeparator.setVisibility(View.GONE);
        }
    }

    protected void setInstVisible(boolean on) {
        if (on) {
            instButton.setVisibility(View.VISIBLE);
            // The help button and the reset separator are shown and hidden together.
            resetSeparator.setVisibility(View.VISIBLE);
        } else {
            instButton.setVisibility(View.GONE);
            resetSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * These fields are declared last but are final and assigned in the constructor before any hook
     * runs.
     */
    protected final VScrollView scrollView;
    protected final Button resetButton;
    private final ImageView markSeparator;
    private final ImageView resetSeparator;
}

/*
 * Builds the single-answer panel: a table with one row per choice, holding a radio button, a bold
 * letter and the answer text, which is rendered asynchronously. The row and button listeners call
 * select on a choice in the model and then syncRadioButtons, so the buttons are redrawn from the
 * model. soundArmed and topPadding are shared with the listeners and with RadioPaddingView.
 * bindText receives the rendered answers, and buildExtraText builds the result summary.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion0;

class RadioQuestionView extends QuestionPanel {

	/**
	 * RadioCheckedListener sets this and RadioTouchListener clears it after a click sound, so
	 * touches play at most one click until the next checked change.
	 */
	boolean soundArmed = true;
	/**
	 * Top padding in pixels for the answer cells. A value of 0 means not yet known, so
	 * onBeforeContent loads the saved value.
	 */
	int topPadding = 0;
			
	RadioQuestionView(boolean showNotes, boolean showInst, View parentView,
			int lastViewId, int addButtonPosition, int questionPosition, int totalQuestions) {
		super(showNotes, showInst, parentView, lastViewId, addButtonPosition, questionPosition, totalQuestions);
	}

	/**
	 * Maps each radio button to its choice index by tag, then sets every button from the model. It
	 * expects one button per choice. Buttons switched off here are ignored by
	 * RadioCheckedListener. The one switched on is already checked in the model, so the sync does
	 * not repeat.
	 */
	final void syncRadioButtons(TableLayout tableLayout, VQuestion0 theQuestion) {
		RadioButton[] radioButtons = new RadioButton[theQuestion.getChoiceCount()];
		int rowCount = tableLayout.getChildCount();
		for (int i = 0; i < rowCount; i++) {
			TableRow tRow = (TableRow) tableLayout.getChildAt(i);
			int cellCount = tRow.getChildCount();
			for (int j = 0; j < cellCount; j++) {
				View vCell = tRow.getChildAt(j);
				if (vCell instanceof RadioButton) {
					RadioButton radioButton = (RadioButton) vCell;
					radioButtons[((Integer) radioButton.getTag()).intValue()] = radioButton;
				}
			}
		}
		for (int i = 0; i < theQuestion.getChoiceCount(); i++) {
			radioButtons[i].setChecked(theQuestion.getChoice(i).isChecked());
		}
	}

	/**
	 * Uncached text goes to the base class. In notes mode, cached text is tinted by the
	 * correctness of the choice named by the view's tag: green and bold when correct, red
	 * otherwise.
	 */
	@Override
	public void bindText(View tv, Spanned spn, boolean wasCached) {
		if (!wasCached) {
			super.bindText(tv, spn, false);
		}
		else {
			TextView theTextView = (TextView) tv;
			SpannableStringBuilder ssb = new SpannableStringBuilder(spn);
			if (showNotes) {
				int colour = Color.rgb(192, 0, 0);
				int i = (Integer) theTextView.getTag();
				if (((VQuestion0) getQuestion()).getChoice(i).isCorrect()) {
					colour = Color.rgb(0, 128, 0);
					ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ssb.setSpan(new ForegroundColorSpan(colour), 0, ssb.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			try {
				theTextView.setText(ssb);
			} catch (Exception e) {
				ssb.clearSpans();
				theTextView.setText(ssb);
			}
			theTextView.invalidate();
			setLoading(false);
		}
	}

	@Override
	protected void onBeforeContent() {
		// The padding is loaded only while it is unknown, so a value already measured is kept.
		if (topPadding == 0) {
			topPadding = PreferenceManager.getDefaultSharedPreferences(
					context).getInt("ShowQuestions0_top_padding", 6);
		}
	}
	
	@Override
	protected SpannableStringBuilder buildExtraText(boolean hideMarks) {
		VQuestion0 vq = (VQuestion0) getQuestion();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int i = 0;
		if (hideMarks) {
			i = ssb.length();
		}
		else {
			ssb.append(context.getText(R.string.showquestion_your_answer_is));
			ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(),
					true), 0, ssb.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int pos = ssb.length();
			ForegroundColorSpan fcSpan;
			if (vq.isScored()) {
				ssb.append(context.getText(R.string.showquestion_correct));
				fcSpan = new ForegroundColorSpan(Color.rgb(0, 128, 0));
			}
			else {
				ssb.append(context.getText(R.string.showquestion_incorrect));
				fcSpan = new ForegroundColorSpan(Color.rgb(192, 0, 0));
			}
			ssb.setSpan(new AbsoluteSizeSpan(
					DisplayUtils.getTextSize(), true), pos, ssb.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(fcSpan, pos, ssb.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			i = ssb.length();
			ssb.append(NEWLINE);
		}
		ssb.append(context.getText(R.string.answer));
		// Only the first correct choice is named. If choice 1 is the first correct one, 1 + 65
		// gives 'B'.
		for (int j = 0; j < vq.getChoiceCount(); j++) {
			if (vq.getChoice(j).isCorrect()) {
				ssb.append((char) (j + 65));
				break;
			}
		}
		ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true),
				i, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Appended after the span, so this newline keeps the default size.
		ssb.append(NEWLINE);
		return ssb;
	}
	
	@Override
	protected void addQuestionText() {
		super.addQuestionText();
		VQuestion0 vq = (VQuestion0) getQuestion();
		// For case-study questions, the reset button is reused to open the case-study dialog.
		if (vq.hasCaseStudy()) {
			setResetVisible(true, R.string.q01_case_study, R.drawable.icon_casestudy);
			resetButton.setOnClickListener(new RadioCaseStudyListener(this));
		}
	}
	
	@Override
	protected void onContentReady() {
		// The table is placed below the previous view, and its new id becomes lastViewId for the
		// views that follow. In notes mode the buttons are disabled and the rows get no click
		// listener, so the answers are read-only.
		final VQuestion0 theQuestion = (VQuestion0) getQuestion();

		final RadioTouchListener touchSoundListener = new RadioTouchListener(this);
		final RadioCheckedListener sameStateChooserListener = new RadioCheckedListener(this);
		final RadioRowClickListener rowClickListener = new RadioRowClickListener(this);

		// construct the Table, which is the top-level UI object
		TableLayout tableLayout = new TableLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, lastViewId);
		tableLayout.setLayoutParams(layoutParams);
		// Column 2 is the answer cell (column 0 is the radio button, column 1 the letter). It is
		// the only column that may shrink, so long answers wrap.
		tableLayout.setColumnShrinkable(2, true);
		lastViewId = CommonUtils.nextId();
		tableLayout.setId(lastViewId);

		// construct the TableRows, each of which will hold a radio-button and text
		final TableRow[] tableRows = new TableRow[theQuestion.getChoiceCount()];
		final RadioButton[] radioButtons = new RadioButton[theQuestion.getChoiceCount()];
		final TextView[] letters = new TextView[theQuestion.getChoiceCount()];
		final LinearLayout[] paddingLayouts = new LinearLayout[theQuestion.getChoiceCount()];
		final TextView[] answerTexts = new TextView[theQuestion.getChoiceCount()];
		for (int i = 0; i < theQuestion.getChoiceCount(); i++) {
			tableRows[i] = new TableRow(context);
			// Row, radio button and answer text share the choice index as their tag, which the
			// listeners, syncRadioButtons and bindText read back.
			tableRows[i].setTag(i);
			if (!showNotes) {
				tableRows[i].setOnClickListener(rowClickListener);
			}
			TableLayout.LayoutParams layoutParamsTr = new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tableRows[i].setLayoutParams(layoutParamsTr);

			radioButtons[i] = new RadioButton(context);
			radioButtons[i].setTextSize(DisplayUtils.getTextSize());
			radioButtons[i].setTag(i);

			TableRow.LayoutParams layoutParamsRb = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			radioButtons[i].setLayoutParams(layoutParamsRb);
			if (showNotes) {
				radioButtons[i].setEnabled(false);
			} else {
				radioButtons[i].setOnTouchListener(touchSoundListener);
				radioButtons[i].setOnCheckedChangeListener(sameStateChooserListener);
			}

			letters[i] = new RadioPaddingView(this, context);
			TableRow.LayoutParams layoutParamsTv = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			letters[i].setLayoutParams(layoutParamsTv);
			// Choice 0 becomes " A.", choice 1 " B.", and so on.
			String letter = " " + (char) (i + 65) + ".";
			letters[i].setText(letter);
			letters[i].setSingleLine();
			letters[i].setTextSize(DisplayUtils.getTextSize());
			letters[i].setTypeface(null, Typeface.BOLD);
			letters[i].setPadding(0, 0, 8, 0);

			paddingLayouts[i] = new LinearLayout(context);
			paddingLayouts[i].setPadding(0, topPadding, 0, 16);
			
			answerTexts[i] = new TextView(context);
			answerTexts[i].setTag(i);
			LinearLayout.LayoutParams layoutParamsAl = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			answerTexts[i].setLayoutParams(layoutParamsAl);
			answerTexts[i].setTextSize(DisplayUtils.getTextSize());
			// A huge minimum width makes the text claim all the width the shrinkable column
			// allows.
			answerTexts[i].setMinWidth(65535);

			tableRows[i].addView(radioButtons[i]);  // the radio button
			tableRows[i].addView(letters[i]);  // the letter
			paddingLayouts[i].addView(answerTexts[i]);
			tableRows[i].addView(paddingLayouts[i]);  // the answer text
			tableLayout.addView(tableRows[i]);  // add the whole row to the table
			// The render width is the screen width less 100 dp.
			int maxWidth = DisplayUtils.getScreenSize(context).x - DisplayUtils.dpToPx(context, 100);
			SpanRenderer.renderAsyncWithOptions(theQuestion.getChoice(i).getContent(), this, answerTexts[i], maxWidth, 0, true);
			// Each row sets loading, and bindText clears it when cached text arrives.
			setLoading(true);
		}
		contentLayout.addView(tableLayout);

		// The listeners are already attached, but each button switched on here matches a choice
		// the model already marks as checked, so RadioCheckedListener makes no change.
		for (int i = 0; i < theQuestion.getChoiceCount(); i++) {
			radioButtons[i].setChecked(theQuestion.getChoice(i).isChecked());
		}
	}
}

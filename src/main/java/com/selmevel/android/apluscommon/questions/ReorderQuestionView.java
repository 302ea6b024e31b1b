/*
 * Shows an ordering question backed by VQuestion5 in one of two modes. In reorder mode only the
 * user's answer list and the up/down buttons are set up. Otherwise a second list holds the choices
 * not yet used, and move buttons, clicks and drags move items between the lists. onBeforeContent
 * builds the index lists and addQuestionText inflates the layout and wires the adapters and
 * listeners. After a listener changes the question, it calls refresh and updateButtons to bring
 * the lists and buttons back in step. buildExtraText draws the correct order into a bitmap inside
 * the explanation text.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.vcelibrary.VQuestion5;

import java.util.ArrayList;

public class ReorderQuestionView extends QuestionPanel {
	
	private ViewGroup root;
	
	/**
	 * sourceIndexes holds 0 to answerCount - 1, one per answer row. choiceIndexes and choiceTexts
	 * run in parallel, pairing each choice index not yet among the answers with its text.
	 */
	ArrayList<Integer> sourceIndexes, choiceIndexes;
	ArrayList<String> choiceTexts;
	private DraggableListAdapter answerAdapter;
	private SimpleListAdapter choiceAdapter;
	VListView answerList, choiceList;
	
	private Button moveFromButton, moveToButton;
	private ImageButton moveUpButton, moveDownButton;
	
	/**
	 * Index of the item being dragged from each list, or -1 when no drag is pending; the drag
	 * listeners read these, and ChoiceDragListener resets dragChoiceIndex after a drop.
	 */
	int dragChoiceIndex = -1, dragAnswerIndex = -1;
	
	/**
	 * True only in portrait orientation outside reorder mode, where it selects the portrait
	 * layout.
	 */
	private boolean portrait;
	
	static final int hoverShape = R.drawable.showquestions_listview_item_hover_shape;
	static final int normalBackground = R.drawable.q4list;
	
	/**
	 * Rebuilds the row data after the question's answers change. The lists are refilled before
	 * notifyDataSetChanged so the adapters see the new data, and updateSelection runs only after
	 * the notification.
	 */
	final void refresh() {
		
		VQuestion5 question = (VQuestion5)getQuestion();
		
		// sourceIndexes is rebuilt rather than edited; for example, three answers give [0, 1, 2].
		sourceIndexes.clear();
		
		for (int i = 0; i < question.getUserAnswerCount(); i++) sourceIndexes.add(i);
		
		// Choice state and the move buttons exist only outside reorder mode; the buttons are
		// disabled here, and updateButtons is what enables them again.
		if (!question.isReorder()) {
			choiceIndexes.clear();
			choiceTexts.clear();
		
			for (int i = 0; i < question.getChoiceCount(); i++) {
				// A choice is listed only if it is not among the user's answers, so 5 choices with
				// answers [3, 0] give choiceIndexes [1, 2, 4].
				if (!question.getUserAnswers().contains(i)) {
					choiceIndexes.add(i);
					choiceTexts.add(question.getChoice(i));
				}
			}
			moveFromButton.setEnabled(false);
			moveToButton.setEnabled(false);
			choiceAdapter.notifyDataSetChanged();
		}
		
		answerAdapter.notifyDataSetChanged();
		
		if (!question.isReorder()) {
			answerList.updateSelection();
			choiceList.updateSelection();
		}
	}
	
	/**
	 * Derives button states from the focused answer and choice. Up needs the focused answer after
	 * the first position, down needs it before the last, remove needs any focused answer, and add
	 * needs a focused choice.
	 */
	final void updateButtons() {
		
		VQuestion5 question = (VQuestion5)getQuestion();
		
		boolean moveUpEnabled = false, moveDownEnabled = false, moveFromEnabled = false;
		
		if (question.getUserFocusedAnswer() > -1) {
			// With a single answer, up and down both stay disabled; answers [2, 0, 4] with 0
			// focused give pos 1, which enables both.
			if (question.getUserAnswerCount() > 1) {
				int pos = question.getUserAnswers().indexOf(question.getUserFocusedAnswer());
				moveUpEnabled = pos > 0;
				moveDownEnabled = pos < question.getUserAnswers().size() - 1;
			}
			moveFromEnabled = true;
		}
		
		boolean addEnabled = question.getUserFocusedChoice() > -1;
		
		// The move-to and move-from buttons are created only outside reorder mode, so they are
		// only touched there.
		if (!question.isReorder()) {
			moveToButton.setEnabled(addEnabled);
			moveFromButton.setEnabled(moveFromEnabled);
		}

		moveUpButton.setEnabled(moveUpEnabled);
		moveDownButton.setEnabled(moveDownEnabled);
	}
	
	@Override
	protected void onBeforeContent() {
		
		VQuestion5 question = (VQuestion5)getQuestion();
		
		portrait = DisplayUtils.isPortrait(context) && !question.isReorder();
		
		// When nothing is focused, sets a focus value of 0: on the answers in reorder mode, on the
		// choices otherwise.
		if (question.isReorder() && question.getUserFocusedAnswer() == -1) question.setUserFocusedAnswer(0);
		
		if (!question.isReorder() && question.getUserFocusedChoice() == -1) question.setUserFocusedChoice(0);

		// These are the lists that refresh clears and refills; refresh does not allocate them, so
		// this must run before it.
		sourceIndexes = new ArrayList<Integer>();
		
		for (int i = 0; i < question.getUserAnswerCount(); i++) sourceIndexes.add(i);
		
		choiceIndexes = new ArrayList<Integer>();
		choiceTexts = new ArrayList<String>();
		
		for (int i = 0; i < question.getChoiceCount(); i++) {
			if (!question.getUserAnswers().contains(i)) {
				choiceIndexes.add(i);
				choiceTexts.add(question.getChoice(i));
			}
		}
	}
	
	@Override
	protected SpannableStringBuilder buildExtraText(boolean isResult) {
		
		VQuestion5 vquestion = (VQuestion5)getQuestion();
		
		SpannableStringBuilder extraText = new SpannableStringBuilder();
		
		// totalLength is where the heading's size span starts: 0 with no verdict line, otherwise
		// the end of the verdict before its newline.
		int totalLength = 0;
		
		if (!isResult) {
			extraText.append(context.getText(R.string.showquestion_your_answer_is));
			extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), 0, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			int correctStartPos = extraText.length();
			ForegroundColorSpan correctSpan;
			if (vquestion.isScored()) {
				extraText.append(context.getText(R.string.showquestion_correct));
				correctSpan = new ForegroundColorSpan(Color.rgb(0, 128, 0));
			} else {
				extraText.append(context.getText(R.string.showquestion_incorrect));
				correctSpan = new ForegroundColorSpan(Color.rgb(192, 0, 0));
			}
			
			extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), correctStartPos, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			extraText.setSpan(correctSpan, correctStartPos, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			totalLength = extraText.length();
			extraText.append(NEWLINE);
		}
		
		extraText.append(context.getText(R.string.answer));
		extraText.append(NEWLINE);
		extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), totalLength, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		int sectionStart = extraText.length();
		
		// The title matches the list on screen: the choices title in reorder mode, the answers
		// title otherwise.
		if (vquestion.isReorder()) {
			extraText.append(vquestion.getChoicesTitle());
		} else {
			extraText.append(vquestion.getAnswersTitle());
		}
		extraText.append(":" + NEWLINE);
		extraText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), sectionStart, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		extraText.setSpan(new StyleSpan(Typeface.BOLD), sectionStart, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LeadingMarginSpan.Standard(50) indents the title line by 50 pixels.
		extraText.setSpan(new LeadingMarginSpan.Standard(50), sectionStart, extraText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		int padding = 1;
		int length = extraText.length();
		
		int textHeight;
		
		float screenWidth = DisplayUtils.getScreenSize(context).x;
		
		EditText text = new EditText(context);
		
		int padTop = 10;
		
		StringBuilder textString = new StringBuilder();
		// Each correct answer becomes "- " plus its text plus two NEWLINEs; the delete below then
		// removes only the final character of the whole string.
		for (int i : (Iterable<Integer>)vquestion.getCorrectAnswers()) {
			textString.append("- ").append(vquestion.getChoice(i)).append(NEWLINE).append(NEWLINE);
		}
		int padBottom = 0;
		
		textString.delete(textString.length() - 1, textString.length());
		
		text.setText(textString);
		
		// Measures at exactly 75% of the screen width with unbounded height, so the height follows
		// the wrapped lines; a 1080-pixel screen gives an 810-pixel width.
		text.measure(
				View.MeasureSpec.makeMeasureSpec((int)(screenWidth * 0.75), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
		
		// The 10-pixel padTop is trimmed from the measured height; padBottom adds nothing.
		textHeight = text.getMeasuredHeight() - padTop - padBottom;
		
		// Width is at least half the screen; with the exact 810-pixel measure above, max(810, 540)
		// keeps 810.
		Bitmap scaledBitmap = Bitmap.createBitmap((int)Math.max(text.getMeasuredWidth(), screenWidth / 2.0f), textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		// Fill, then text, then border are drawn in that order, so the black stroke lies on top of
		// both.
		canvas.drawRect(padding, padding, scaledBitmap.getWidth() - padding * 2, scaledBitmap.getHeight() - padding * 2, paint);

		text.draw(canvas);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, scaledBitmap.getWidth() - padding, scaledBitmap.getHeight() - padding, paint);
		
		ImageSpan span = new ImageSpan(context, scaledBitmap, ImageSpan.ALIGN_BOTTOM);
		
		
		// One space carries the ImageSpan, so the bitmap sits inline with the same 50-pixel indent
		// as the title.
		SpannableString spannable = new SpannableString(" ");
		spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new LeadingMarginSpan.Standard(50), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		extraText.append(spannable);
		extraText.append(NEWLINE);
		
		return extraText;
	}
	
	@Override
	protected void addQuestionText() {
		super.addQuestionText();

		VQuestion5 question = (VQuestion5)getQuestion();
		
		// The lists and buttons are built only when notes are not shown; with showNotes only the
		// base question text is added.
		if (!showNotes) {
			if (question.isReorder()) {
				root = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.showquestions_question5_reorder, null);
			} else if (portrait) {
				root = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.showquestions_question5_portrait, null);
			} else root = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.showquestions_question5, null);
			
			TextView answersTitle = (TextView)root.findViewById(R.id.q5_answers_title);
			
			if (question.isReorder()) {
				answersTitle.setText(question.getChoicesTitle());
			} else {
				answersTitle.setText(question.getAnswersTitle());
				TextView choicesTitle = (TextView)root.findViewById(R.id.q5_choices_title);
				choicesTitle.setText(question.getChoicesTitle());
			}
			
			setInstVisible(true);
			setResetVisible(true, R.string.reset, R.drawable.icon_revert);
			
			resetButton.setOnClickListener(new ReorderResetClickListener(this));
			
			// The move buttons are looked up only in the two-list layouts, since reorder mode does
			// not set them up.
			if (!question.isReorder()) {
				moveToButton = (Button)root.findViewById(R.id.q5_moveto_btn);
				moveToButton.setOnClickListener(new MoveToClickListener(this));
				
				moveFromButton = (Button)root.findViewById(R.id.q5_movefrom_btn);
				moveFromButton.setOnClickListener(new MoveFromClickListener(this));
			}
			
			moveUpButton = (ImageButton)root.findViewById(R.id.q5_moveup_btn);
			// Up and down start disabled; updateButtons enables them once a focused answer allows
			// it.
			moveUpButton.setEnabled(false);
			moveUpButton.setOnClickListener(new MoveUpClickListener(this));
			
			moveDownButton = (ImageButton)root.findViewById(R.id.q5_movedown_btn);
			moveDownButton.setEnabled(false);
			moveDownButton.setOnClickListener(new NextItemClickListener(this));
			
			// The answer list gets the drag, item-click and long-click listeners in both modes.
			View.OnDragListener dragListener = new ReorderDragListener(this);
			AdapterView.OnItemClickListener listListener = new ListItemClickListener(this);
			AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickDragListener(this);
			
			answerAdapter = new DraggableListAdapter(this, context);
			
			answerList = (VListView)root.findViewById(R.id.q5_answers_list);
			answerList.setOnDragListener(dragListener);
			
			answerList.setOnItemClickListener(listListener);
			answerList.setOnItemLongClickListener(longClickListener);
			answerList.setup();
			answerList.setAdapter(answerAdapter);
			
			// The choice list, its adapter and its listeners are created only outside reorder
			// mode, matching the isReorder guards in refresh and updateButtons.
			if (!question.isReorder()) {
				AdapterView.OnItemClickListener choiceClickListener = new ItemToggleClickListener(this);
				AdapterView.OnItemLongClickListener choiceLongClickListener = new AnswerLongClickListener(this);
				View.OnDragListener choiceDragListener = new ChoiceDragListener(this);
				
				choiceAdapter = new SimpleListAdapter(this, context);
				
				choiceList = (VListView)root.findViewById(R.id.q5_choices_list);
				choiceList.setOnDragListener(choiceDragListener);
				choiceList.setOnItemClickListener(choiceClickListener);
				choiceList.setOnItemLongClickListener(choiceLongClickListener);
				choiceList.setup();
			
				choiceList.setAdapter(choiceAdapter);
			}
			
			// Places the root below the last added view, then gives it a fresh id kept in
			// lastViewId so the next view can stack below it.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, lastViewId);
			root.setLayoutParams(params);
			lastViewId = CommonUtils.nextId();
			root.setId(lastViewId);
			
			contentLayout.addView(root);
		}
	}
	
	ReorderQuestionView(boolean showNotes, boolean showCorrect, View startFocus, int titleToLoad, int headerImageToLoad, int iconId, int instructionsId) {
		super(showNotes, showCorrect, startFocus, titleToLoad, headerImageToLoad, iconId, instructionsId);
	}
}

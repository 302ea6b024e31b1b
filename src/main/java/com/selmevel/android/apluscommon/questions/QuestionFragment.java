/*
 * Shows one item of the current exam document as a fragment page. onCreate reads the exam, testlet
 * and question numbers, the position, the item count and the display flags from the arguments,
 * then derives mode. onCreateView inflates the layout, fills the titles and the mark star, and
 * builds a question helper chosen by mode on rootView. getQuestion looks the question up in
 * Vce.current each time, so onCreate must run first to set the numbers it uses.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.Vce;

/**
 * A single question item shown as a fragment.
 */
public class QuestionFragment extends Fragment {
  protected View rootView;
  /**
   * -2 for a testlet heading, -1 for testlet study tabs, otherwise the question type code; stays 0
   * when no document was loaded in onCreate.
   */
  protected int mode;
  private boolean isTestlet;
  /**
   * Zero-based index of this item among itemCount items.
   */
  protected int position;
  private int itemCount;
  protected int examNumber, testletNumber, questionNumber;
  protected boolean showAnswer, alwaysShowSolution, showCaseStudy;
  protected Context context;

  /**
   * In a testlet the first two positions are not questions: position 0 maps to -2 (heading) and
   * position 1 to -1 (tabs); from position 2 on, the question type is used.
   */
  private int computeMode() {
    int questType;
    if (isTestlet) {
      if(position < 2) {
        questType = position - 2;
      }
      else {
        questType = (int)getQuestion().getQuestionType();
      }
    }
    else {
      questType = (int)getQuestion().getQuestionType();
    }
    return questType;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.showquestionsf, container, false);
    if(CommonUtils.enabled) {
      rootView.findViewById(R.id.showquestions_demo_back).setVisibility(View.VISIBLE);
    }
    // Context is taken from the container, so a null container would fail here.
    context = container.getContext();
    TextView title1 = (TextView)rootView.findViewById(R.id.showquestion_title1);
    TextView title2 = (TextView)rootView.findViewById(R.id.showquestion_title2);
    ImageView icon = (ImageView)rootView.findViewById(R.id.showquestion_icon);

    Vce doc = Vce.current;
    // With no loaded document the fragment supplies no view.
    if (doc == null) return null;
    VQuestion question = getQuestion();
    if (isTestlet) {
      String title = doc.getExam(examNumber).getSetLet(testletNumber).getTitle();
      title1.setText(title);
    }
    else {
      // The question number is zero-based, so getQuestionNr 4 is titled "Q5".
      String title = doc.getExam(examNumber).getTitle() + ", Q" + (question.getQuestionNr() + 1);
      title1.setText(title);
    }

    if (showCaseStudy) {
      // Position is shown one-based; e.g. position 0 with itemCount 10 reads "... 1 of 10".
      title2.setText(context.getResources().getText(R.string.menu_show_casestudy).toString() + " " + (position + 1) + " of " + itemCount);
    }
    else {
      String titleNr = "Item " + (position + 1) + " of " + itemCount;
      title2.setText(titleNr);
    }

    if (alwaysShowSolution) {
      icon.setImageResource(R.drawable.icon_showexam_training);
    }

    // Mark button
    Button markButton = (Button)rootView.findViewById(R.id.showquestion_mark);
    // Replaces the layout id with a fresh one, so the button can no longer be found by
    // R.id.showquestion_mark in this view.
    markButton.setId(CommonUtils.nextId());
    Point screenSize = DisplayUtils.getWindowSize(context);
    // Only windows at least 640 pixels wide get the text label; narrower ones keep the layout's
    // default text.
    if(screenSize.x >= 640) {
      markButton.setText(R.string.showquestions_mark);
    }

    if (mode < 0) { // Hide mark button in case of heading and instructions
      markButton.setVisibility(View.INVISIBLE);
    }
    else { // Set toggle listener
      // The tag holds the current marked state as a Boolean; StarToggleListener reads and flips
      // it, so it must be set before the listener is attached.
      markButton.setTag(question.isMarked());
      if (question.isMarked()) {
        markButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.btn_star_big_on, 0, 0, 0);
      }
      else {
        markButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.btn_star_big_off, 0, 0, 0);
      }
      markButton.setOnClickListener(new StarToggleListener(this));
    }

    // The created helper is not stored here; mode 6 and any value outside these cases create no
    // helper.
    switch (mode) {
      case -2:
        new QuestionHeader(rootView, doc.getExam(examNumber).getSetLet(testletNumber).getHeading());
        break;
      case -1:
        new StudyTabs(rootView, doc.getExam(examNumber).getSetLet(testletNumber).getTabs());
        break;
      case 0:
        new RadioQuestionView(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 1:
        new CheckQuestionView(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 2:
        new ShowQuestion2(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 3:
        new ShowQuestion3(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 4:
        new ShowQuestion4(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 5:
        new ReorderQuestionView(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 7:
        new CanvasQuestionView(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 8:
        new TextAnswerSection(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
      case 9:
        new ShowQuestion9(showAnswer, alwaysShowSolution, rootView, position, examNumber, testletNumber, questionNumber);
        break;
    }

    return rootView;
  }

  /**
   * Returns null when no document is loaded and for testlet positions 0 and 1; case-study
   * documents look questions up through the testlet, others directly in the exam.
   */
  protected VQuestion getQuestion() {
    VQuestion question = null;
    Vce doc = Vce.current;
    if (doc != null) {
      boolean caseStudy = doc.isCaseStudy();
      if (!isTestlet || (isTestlet && position > 1)) {
        if(caseStudy) {
          question = doc.getExam(examNumber).getSetLet(testletNumber).getQuestion(questionNumber);
        }
        else {
          question = doc.getExam(examNumber).getQuestion(questionNumber);
        }
      }
    }
    return question;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bu = getArguments();
    examNumber = bu.getInt("examNr");
    testletNumber = bu.getInt("setletNr");
    questionNumber = bu.getInt("questionNr");
    itemCount = bu.getInt("size");
    isTestlet = bu.getBoolean("isTestlet", false);
    position = bu.getInt("position");
    alwaysShowSolution = bu.getBoolean("options_alwayswithsolution", false);
    // Showing the solution always implies showing the answer.
    showAnswer = bu.getBoolean("showAnswer", false) || alwaysShowSolution;
    showCaseStudy = bu.getBoolean("showCaseStudy", false);
    if(Vce.current != null) {
      mode = computeMode();
    }
  }

  @Override
  public void onDestroyView() {
    // clear the inflated question content before passing on
    ((ViewGroup)rootView).removeAllViews();
    super.onDestroyView();
  }

}

/*
 * Wraps one node of the panel's VQuestion4 by index. The label, checked state and toggle each read
 * or change that node on the question itself, so the wrapper keeps only the index.
 */
package com.selmevel.android.apluscommon.questions;

import com.selmevel.android.vcelibrary.VQuestion4;

class SelectNode {
  final ShowQuestion4 question;
  
  private int index;
  
  SelectNode(ShowQuestion4 c, int index) {
    question = c;
    this.index = index;
  }
  
  final String getLabel() {
		VQuestion4 vQuestion4 = (VQuestion4)question.getQuestion();
		return vQuestion4.getNode(index).getText();
	}
	
	final boolean isChecked() {
		VQuestion4 vQuestion4 = (VQuestion4)question.getQuestion();
		return vQuestion4.getNode(index).isChecked();
	}
	
	final void toggle() {
		VQuestion4 vQuestion4 = (VQuestion4)question.getQuestion();
		vQuestion4.selectNode(index);
	}
}

/*
 * Switches the answer tree between expanded and collapsed, keeping the button label, the answer
 * list's visibility and the question's collapsed flag in step.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.Button;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion4;

// this method expand or collapse all node of the tree
class ExpandCollapseListener implements View.OnClickListener {
  final ShowQuestion4 question;
  
  ExpandCollapseListener(ShowQuestion4 q) {
    question = q;
  }
  
	@Override
	public void onClick(View view) {
	  boolean expand = false;
	  VQuestion4 vq = (VQuestion4)question.getQuestion();
	  if (vq.isCollapsed() == true) {
      expand = true;          
    }
	  if (expand) {//expand the tree
	    ((Button)view).setText(R.string.q4_collapse_btn);
	  } else {//collapse the tree
	    ((Button)view).setText(R.string.q4_expand_btn);
	  }
	  // The flag is read before toggleCollapsed flips it, so a collapsed tree now shows all
	  // offspring.
	  question.answerNodes.toggleShowOffspringOfAllNodes(vq.isCollapsed());
	  vq.toggleCollapsed();
	  question.refreshLists();
	}
}

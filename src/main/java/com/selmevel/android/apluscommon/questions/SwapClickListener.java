/*
 * Swaps the checked selection node into the highlighted answer slot when clicked. It finds the
 * first highlighted visible answer and the first checked visible selection node. Both must exist
 * or nothing happens, and the lists are redrawn only if the swap reports success.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class SwapClickListener implements View.OnClickListener{
   final ShowQuestion4 question;
   
   SwapClickListener(ShowQuestion4 q) {
     question = q;
   }
	
	@Override
	public void onClick(View v) {
		int answerIndex = -1;
	  for(int id : question.answerNodes.visibleIndexes) {
    	AnswerItem a = question.answerNodes.get(id);
    	if (a.isHighlighted() == true) {
    		answerIndex = id;
    		break;
    	}
     }
	  
	  int choiceIndex = -1;
	  for(int id : question.selectNodes.visibleIndexes) {
	     SelectNode d = question.selectNodes.get(id);
	     if (d.isChecked() == true) {
	       choiceIndex = id;
	       break;
	     }
	  }
	  if (answerIndex > -1) {
	    if (choiceIndex > -1) {
	      boolean swapped = ShowQuestion4.SNodes.swap(question.answerNodes, choiceIndex, answerIndex);
	      if (swapped == true) {
	        question.refreshLists();
	      }
	    }
	  }
	}
}

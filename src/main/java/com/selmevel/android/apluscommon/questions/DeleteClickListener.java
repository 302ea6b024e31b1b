/*
 * Removes the highlighted answer node when clicked, working on the answer list held by the shared
 * question panel.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
   final ShowQuestion4 question;
   
   DeleteClickListener(ShowQuestion4 q) {
     question = q;
   }
	
	@Override
	public void onClick(View v) {
		int answerIndex = -1;
	  // Only visible entries are scanned, and the first highlighted one wins.
	  for(int i : question.answerNodes.visibleIndexes) {
    	AnswerItem a = question.answerNodes.get(i);
    	if (a.isHighlighted() == true) {
    		answerIndex = i;
    		break;
    	}
     }
	  
	  // With nothing highlighted answerIndex stays -1, so the click does nothing.
	  if (answerIndex > -1) {
	    ShowQuestion4.SNodes.delete(question.answerNodes, answerIndex);
      question.refreshLists();
	  }
	}
}

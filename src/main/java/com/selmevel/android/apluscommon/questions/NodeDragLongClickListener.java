/*
 * Long-pressing an answer row selects it, starts a drag if the item holds an answer, calls clear()
 * on the item and refreshes the buttons.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.objects.VListView;

class NodeDragLongClickListener implements AdapterView.OnItemLongClickListener {
  final ShowQuestion4 question;

  NodeDragLongClickListener(ShowQuestion4 showQuestion4) {
    this.question = showQuestion4;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
    int answerIndex = -1;
  
    // Converts the list row to the node index used by answerNodes.
    answerIndex = question.answerNodes.visibleIndexes.get(pos);
    AnswerItem ai = question.answerNodes.get(answerIndex);
    if (ai.hasAnswer() == true) {
      v.startDrag(null, new View.DragShadowBuilder(v), null, 0);
  
      // This is set only for items with an answer; DropListener and DragHighlightListener act only
      // while it is not -1.
      question.draggedAnswerIndex = answerIndex;
    }
   
    ((VListView) av).selectItem(pos);
    ai.clear();
    question.updateButtons();
    return true;
  }
}

/*
 * Lights up a drop target while an answer node is dragged over it, and deletes that node when it
 * is dropped there. It reacts only to drags started from the answer list, which are marked by the
 * panel's draggedAnswerIndex not being -1.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;

class DragHighlightListener implements View.OnDragListener {
  final ShowQuestion4 question;
  
  DragHighlightListener(ShowQuestion4 c) {
    question = c;
  }

  @Override
  public boolean onDrag(View view, DragEvent event) {
    boolean handled = false;
    // A -1 index means no answer drag is under way, so the event is declined.
    if (question.draggedAnswerIndex == -1) return handled;
    handled = true;
    switch (event.getAction()) {
    case DragEvent.ACTION_DRAG_ENTERED:
      view.setBackgroundResource(ShowQuestion4.highlightBackground);
      break;
    case DragEvent.ACTION_DRAG_EXITED:
      view.setBackgroundResource(ShowQuestion4.defaultBackground);
      break;
    case DragEvent.ACTION_DROP:
      view.setBackgroundResource(ShowQuestion4.defaultBackground);
      ShowQuestion4.SNodes.delete(question.answerNodes, question.draggedAnswerIndex);
      question.refreshLists();
      // Resetting the index ends the answer drag, so later drag events are ignored here.
      question.draggedAnswerIndex = -1;
      break;
   }
   return handled;
  }
}

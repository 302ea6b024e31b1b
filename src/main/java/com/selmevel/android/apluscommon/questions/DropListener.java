/*
 * Handles drops onto the answer list view. A node dragged from the selection list is swapped into
 * the answer slot under the drop point, and a node dragged from the answer list is moved there.
 * The source is read from the panel's two dragged-index fields, which the long-click listeners
 * set, and each drop path resets the index it used to -1.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.objects.VListView;

class DropListener implements View.OnDragListener {
	final ShowQuestion4 question;
  
  DropListener(ShowQuestion4 c) {
    question = c;
  }
	
  @Override
  public boolean onDrag(View view, DragEvent event) {
    boolean handled = false;
    if (question.draggedSelectIndex != -1 || question.draggedAnswerIndex != -1) {
      VListView lv = (VListView) view;
   
      switch (event.getAction()) {
        // Accepting DRAG_STARTED lets this view receive the later DROP event.
        case DragEvent.ACTION_DRAG_STARTED:
          handled = true;
          break;
        case DragEvent.ACTION_DROP:
          int pos = lv.pointToPosition((int) event.getX(), (int) event.getY());
          if (pos == AdapterView.INVALID_POSITION) {//dropped outside any item
            question.draggedSelectIndex = -1;
            question.draggedAnswerIndex = -1;
            handled = true;
            break;
          }
          
          // pointToPosition gives the row among visible items, and visibleIndexes maps it to a
          // node index; for example, row 2 may be node 5 when earlier nodes are hidden.
          int index = question.answerNodes.visibleIndexes.get(pos);
          // If both indexes are set, the selection drag takes priority.
          if (question.draggedSelectIndex != -1) {
          	 boolean swap = ShowQuestion4.SNodes.swap(question.answerNodes, question.draggedSelectIndex, index);
          	 if (swap == true) question.refreshLists();
             question.draggedSelectIndex = -1;
             handled = true;
          } else {//drag from answers
          	boolean moved = ShowQuestion4.SNodes.move(question.answerNodes, question.draggedAnswerIndex, index);
          	if (moved == true) question.refreshLists();
          	question.draggedAnswerIndex = -1;
          	handled = true;
          }
          break;
        default:
          break;
      }
    }
   
    return handled;
  }
}

/*
 * Long-pressing a selection row selects it, toggles its node, refreshes the buttons and starts a
 * drag. The node index goes into draggedSelectIndex so DropListener can swap that node into an
 * answer slot.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.objects.VListView;

class NodeLongClickListener implements AdapterView.OnItemLongClickListener {
  final ShowQuestion4 question;

  NodeLongClickListener(ShowQuestion4 showQuestion4) {
    this.question = showQuestion4;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
    int answerIndex = -1;
  
    answerIndex = question.selectNodes.visibleIndexes.get(pos);
    SelectNode selectNode = question.selectNodes.get(answerIndex);
   
    ((VListView) av).selectItem(pos);
    selectNode.toggle();
    question.updateButtons();
    // The drag always starts here, whatever the node's state.
    v.startDrag(null, new View.DragShadowBuilder(v), null, 0);
  
    question.draggedSelectIndex = answerIndex;
    return true;
  }
}

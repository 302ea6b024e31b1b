/*
 * Tapping a selection row selects it in the list, toggles its node's checked state in the question
 * and refreshes the panel's buttons.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.objects.VListView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
  final ShowQuestion4 question;
  
  SelectItemClickListener(ShowQuestion4 c) {
    question = c;
  }
  
  @Override
  public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
    // The row position maps to a node index through visibleIndexes.
    int nodeIndex = question.selectNodes.visibleIndexes.get(pos);
    SelectNode node = question.selectNodes.get(nodeIndex);

    ((VListView)av).selectItem(pos);
    node.toggle();
    question.updateButtons();
    
    v.setSelected(true);
  }
}

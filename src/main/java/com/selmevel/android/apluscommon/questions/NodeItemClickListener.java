/*
 * Tapping an answer row selects it in the list, calls clear() on the matching answer item and
 * refreshes the panel's buttons.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;
import android.widget.AdapterView;

import com.selmevel.android.apluscommon.objects.VListView;

class NodeItemClickListener implements AdapterView.OnItemClickListener {
  final ShowQuestion4 question;

  NodeItemClickListener(ShowQuestion4 showQuestion4) {
    this.question = showQuestion4;
  }

  @Override
  public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
    // The row position is converted to a node index because hidden nodes are not listed.
    int answerIndex = question.answerNodes.visibleIndexes.get(pos);
    AnswerItem ai = question.answerNodes.get(answerIndex);
    
    ((VListView)av).selectItem(pos);
    ai.clear();
    question.updateButtons();
  }
}

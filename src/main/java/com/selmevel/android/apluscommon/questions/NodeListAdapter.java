/*
 * Supplies row views for the selection list, backed by the panel's visibleNames list. Each row is
 * a LinearLayout wrapping one TextView. The TextView's generated id is stored as a tag on the
 * holder so recycled rows can find it again. Each row mirrors its node's checked state through the
 * panel's highlighter.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;

class NodeListAdapter extends ArrayAdapter<String> {
  final ShowQuestion4 question;
  
  private Context context;
 
  NodeListAdapter(ShowQuestion4 showQuestion4, Context context) {
    // Resource id 0 works because getView is overridden and never inflates a layout.
    super(context, 0, showQuestion4.selectNodes.visibleNames);
    this.question = showQuestion4;
    this.context = context;
  }
 
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    int nodeIndex = -1;
    SelectNode d = null;
   
    LinearLayout holder = (LinearLayout) view;
    // Only new rows are built here; a recycled view already carries its TextView and tag.
    if (view == null) {
      holder = new LinearLayout(context);
      holder.setMinimumHeight(DisplayUtils.getListItemHeight(context) + DisplayUtils.dpToPx(context, 26));
      holder.setGravity(Gravity.CENTER_VERTICAL);
      holder.setPadding(8, 8, 8, 8);
      
      TextView tv = new TextView(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(8, 0, 8, 0);
      tv.setLayoutParams(params);
      
      int tvid = CommonUtils.nextId();
      // The id is kept on the holder under TAG_TVID so the binding code below can locate the
      // TextView.
      holder.setTag(R.id.TAG_TVID, tvid);
      tv.setId(tvid);
      tv.setSingleLine();
      tv.setMarqueeRepeatLimit(1);
      tv.setTextSize(DisplayUtils.getTextSize());
     
      holder.addView(tv);
    }
   
    nodeIndex = question.selectNodes.visibleIndexes.get(position);
    d = question.selectNodes.get(nodeIndex);
   
    TextView tv = (TextView) holder.findViewById((Integer)holder.getTag(R.id.TAG_TVID));
    tv.setText(question.selectNodes.visibleNames.get(position));
    // Highlight is set on every bind so a recycled row does not keep another node's state.
    question.highlighter.setHighlighted(holder, d.isChecked());
    if (d.isChecked() == true) {
      // Binding a checked row also refreshes the buttons.
      question.updateButtons();
    }
   
    return holder;
  }
}

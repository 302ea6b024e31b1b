/*
 * Adapts a list of exam items into rows with a title, a question-count subtitle and a radio
 * button. Each row's views are cached in an ExamItemHolder kept as the row's tag. A tap on a row
 * goes through ExamClickListener to the radio, and the radio's ExamCheckListener updates the
 * checked flags. ExamCheckListener then calls refresh, which by default is this adapter's own
 * notifyDataSetChanged.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;

import java.util.ArrayList;

class VExamSpinnerAdapter extends ArrayAdapter implements Refreshable
{
    @SuppressWarnings("unchecked")
    ArrayList items;
    private Context context;
    final VExamSpinner spinner;
    
    /**
     * Defaults to this adapter, so a selection change redraws every row through
     * notifyDataSetChanged.
     */
    Refreshable listener = this;
    
    private CompoundButton.OnCheckedChangeListener checkListener = new ExamCheckListener(this);
    private View.OnClickListener clickListener = new ExamClickListener(this);
    
    @Override
    public void refresh()
    {
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public VExamSpinnerAdapter(VExamSpinner spinner, Context context, ArrayList items)
    {
        // getView below inflates its own row layout, so the layout and text id given here are not
        // used for these rows; the items list is shared with the superclass, which takes its count
        // from it.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
        
        this.spinner = spinner;
        
        this.items = items;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ExamItemHolder item;
        
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.vexamspinner_adapter, null);
            
            item = new ExamItemHolder(this);
            
            item.title = (TextView) convertView.findViewById(R.id.vexamspinner_adapter_text1);
            item.subtitle = (TextView) convertView.findViewById(R.id.vexamspinner_adapter_text2);
            item.radio = (RadioButton) convertView.findViewById(R.id.vexamspinner_adapter_radio);
            
            convertView.setTag(item);
            
            convertView.setOnClickListener(clickListener);
        }
        else
        {
            item = (ExamItemHolder) convertView.getTag();
        }
        
        item.title.setText(((ExamItem) items.get(position)).label);
        // For example, 25 questions give "25 " followed by the localized questions string.
        item.subtitle.setText(((ExamItem) items.get(position)).questionCount + " " + spinner.context.getString(R.string.startvcequestions));
        
        // The listener is detached first so that restoring the stored state while binding does not
        // fire ExamCheckListener, which would clear every item and refresh again.
        item.radio.setOnCheckedChangeListener(null);
        item.radio.setChecked(((ExamItem) items.get(position)).checked);
        item.radio.setTag(position);
        item.radio.setOnCheckedChangeListener(checkListener);
        
        return convertView;
    }
}

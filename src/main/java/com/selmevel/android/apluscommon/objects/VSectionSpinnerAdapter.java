/*
 * Adapts a list of section items into rows with a title, a question-count subtitle and a checkbox,
 * and lets several sections be checked at once. Row views are cached in a SectionItemHolder stored
 * as the row's tag. Taps on a row go to SectionClickListener. Checkbox changes go to
 * SectionCheckListener, which writes the checked flag back into the item at the row's position.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;

import java.util.ArrayList;

class VSectionSpinnerAdapter extends ArrayAdapter
{
    @SuppressWarnings("unchecked")
    ArrayList                 items;
    private Context           context;
    final VSectionSpinner     spinner;
    
    private CompoundButton.OnCheckedChangeListener checkListener = new SectionCheckListener(this);
    private View.OnClickListener clickListener = new SectionClickListener(this);
    
    @SuppressWarnings("unchecked")
    public VSectionSpinnerAdapter(VSectionSpinner spinner, Context context, ArrayList items)
    {
        // Rows come from getView's own layout; the items list is shared with the superclass, so
        // changes to it appear after notifyDataSetChanged.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
        
        this.spinner = spinner;
        
        this.items = items;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        SectionItemHolder item;
        
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.vsectionspinner_adapter, null);
            
            item = new SectionItemHolder(this);
            
            item.title = (TextView) convertView.findViewById(R.id.vsectionspinner_adapter_text1);
            item.subtitle = (TextView) convertView.findViewById(R.id.vsectionspinner_adapter_text2);
            item.check = (CheckBox) convertView.findViewById(R.id.vsectionspinner_adapter_check);
            
            convertView.setTag(item);
            
            convertView.setOnClickListener(clickListener);
        }
        else
        {
            item = (SectionItemHolder) convertView.getTag();
        }
        
        item.title.setText(((SectionItem) items.get(position)).label);
        item.subtitle.setText(((SectionItem) items.get(position)).questionCount + " " + spinner.context.getString(R.string.startvcequestions));
        
        // The listener is detached while binding; otherwise restoring a recycled row's state would
        // fire SectionCheckListener while the tag still holds the old position, writing the new
        // item's state into the previous item.
        item.check.setOnCheckedChangeListener(null);
        item.check.setChecked(((SectionItem) items.get(position)).checked);
        // The position tag tells SectionCheckListener which item to update, so it must be set
        // before the listener is reattached.
        item.check.setTag(position);
        item.check.setOnCheckedChangeListener(checkListener);
        
        return convertView;
    }
}

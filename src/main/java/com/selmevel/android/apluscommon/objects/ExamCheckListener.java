/*
 * Keeps at most one exam item checked: a radio change unchecks every item, gives the touched item
 * the new state, then calls the adapter's refresh callback to redraw.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.CompoundButton;

class ExamCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final VExamSpinnerAdapter adapter;

    ExamCheckListener(VExamSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The tag is the row position that VExamSpinnerAdapter.getView sets before it attaches
        // this listener.
        int position = (Integer) button.getTag();
        
        // Only one exam can be selected at a time
        for (Object eItem : adapter.items)
        {
            ((ExamItem) eItem).checked = false;
        }
        
        ((ExamItem) adapter.items.get(position)).checked = isChecked;
        
        adapter.listener.refresh();
    }
}

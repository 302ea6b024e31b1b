/*
 * Records a section row's checkbox state on its item; unlike the exam listener, several sections
 * may stay checked and no redraw is requested.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.CompoundButton;

class SectionCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final VSectionSpinnerAdapter adapter;

    SectionCheckListener(VSectionSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        int position = (Integer) button.getTag();
        ((SectionItem) adapter.items.get(position)).checked = isChecked;
    }
}

/*
 * Makes a tap anywhere on a section row act like a tap on its check box. The row's
 * SectionItemHolder is read from the clicked view's tag, so this must be attached to a view whose
 * tag is that holder.
 */
package com.selmevel.android.apluscommon.objects;

import android.view.View;

class SectionClickListener implements View.OnClickListener
{
    final VSectionSpinnerAdapter adapter;
    
    SectionClickListener(VSectionSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v)
    {
        // The tag is the holder set in getView. Clicking the box toggles it, which fires
        // SectionCheckListener.
        SectionItemHolder holder = (SectionItemHolder) v.getTag();
        holder.check.performClick();
    }
}

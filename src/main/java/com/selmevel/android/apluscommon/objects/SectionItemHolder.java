/*
 * Caches the title, subtitle and check box of one section row. Only the adapter is set at
 * construction; the three view fields start null until assigned.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one section row, kept as the row's tag so recycled rows skip findViewById.
 */
class SectionItemHolder
{
    final VSectionSpinnerAdapter adapter;
    
    TextView title;
    TextView subtitle;
    CheckBox check;
    
    SectionItemHolder(VSectionSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
}

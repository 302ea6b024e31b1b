/*
 * Caches the views of one inflated exam row; it is stored as the row's tag so recycled rows skip
 * view lookups.
 */
package com.selmevel.android.apluscommon.objects;

import android.widget.RadioButton;
import android.widget.TextView;

class ExamItemHolder
{
    final VExamSpinnerAdapter adapter;
    
    TextView title;
    TextView subtitle;
    RadioButton radio;
    
    ExamItemHolder(VExamSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
}

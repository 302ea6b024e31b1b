/*
 * Sends a tap anywhere on an exam row to that row's radio button, so the radio's check listener
 * handles the selection.
 */
package com.selmevel.android.apluscommon.objects;

import android.view.View;

class ExamClickListener implements View.OnClickListener
{
    final VExamSpinnerAdapter adapter;
    
    ExamClickListener(VExamSpinnerAdapter adapter)
    {
        super();
        
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v)
    {
        ExamItemHolder holder = (ExamItemHolder) v.getTag();
        holder.radio.performClick();
    }
}

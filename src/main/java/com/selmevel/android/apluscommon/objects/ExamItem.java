/*
 * Holds one exam's name, its summed question count, its index and whether it is the chosen exam.
 * VExamSpinner's constructor fills these fields.
 */
package com.selmevel.android.apluscommon.objects;

/**
 * Data for one exam row. ExamCheckListener sets checked in place.
 */
class ExamItem
{
    final VExamSpinner spinner;
    
    String label;
    int questionCount;
    boolean checked;
    int position;
    
    ExamItem(VExamSpinner spinner)
    {
        this.spinner = spinner;
    }
}

/*
 * Data for one section row: label, question count and whether it is checked.
 */
package com.selmevel.android.apluscommon.objects;

class SectionItem
{
    final VSectionSpinner spinner;
    
    String label;
    int questionCount;
    boolean checked;
    int position;
    
    SectionItem(VSectionSpinner spinner)
    {
        this.spinner = spinner;
    }
}

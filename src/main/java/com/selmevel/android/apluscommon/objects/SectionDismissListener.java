package com.selmevel.android.apluscommon.objects;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class SectionDismissListener implements DialogInterface.OnDismissListener
{
    final VSectionSpinner spinner;
    
    SectionDismissListener(VSectionSpinner spinner)
    {
        super();
        
        this.spinner = spinner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Each time the dialog closes, the shown list is reset to the single item from
        // buildDisplayItem(false), and the spinner shows it.
        spinner.displayItems.clear();
        spinner.displayItems.add(spinner.buildDisplayItem(false));
        ((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
    }
}

/*
 * Callback that ExamCheckListener invokes after a selection change so the list redraws.
 */
package com.selmevel.android.apluscommon.objects;

interface Refreshable
{
    public void refresh();
}

/*
 * A ListView in single-choice mode that remembers a selected position apart from its checked
 * state. This lets the check be applied again after the adapter's rows change. setSelectedPosition
 * and selectItem both store the position and reapply it. The static background ids are public so
 * that other row painters use the same drawables.
 */
package com.selmevel.android.apluscommon.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.selmevel.android.apluscommon.R;

/**
 * A single-selection list: the selected row is checked (and so activated), and rows are painted
 * with the default, hover or highlighted background.
 */
public class VListView extends ListView
{
    public static int defaultBackground = R.drawable.list_default;
    public static int hoverBackground = R.drawable.list_hover;
    public static int highlightedBackground = R.drawable.list_highlighted;

    /**
     * -1 means no selection. The value is kept across data changes until setup or a new position
     * replaces it.
     */
    private int selectedPosition = -1;

    public VListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /**
     * Starts with no row selected.
     */
    public void setup()
    {
        selectedPosition = -1;
        clearChoices();
    }

    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        updateSelection();
    }

    public void selectItem(int position)
    {
        setSelectedPosition(position);
    }

    /**
     * Marks the selected row again, after the rows have changed.
     */
    public void updateSelection()
    {
        // A position outside the current rows clears all choices instead of checking a missing
        // row. For example, 5 with only 3 rows left clears.
        if (selectedPosition >= 0 && selectedPosition < getCount())
            setItemChecked(selectedPosition, true);
        else
            clearChoices();
    }

    public void setHighlighted(View row, boolean highlighted)
    {
        // Only hover or default is applied here; highlightedBackground is left to other callers.
        row.setBackgroundResource(highlighted ? hoverBackground : defaultBackground);
    }
}

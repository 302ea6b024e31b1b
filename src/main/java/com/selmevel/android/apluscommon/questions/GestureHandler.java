/*
 * Handles double taps and long presses on the connection label that TouchHandler has selected. A
 * double tap swaps a directed connection's ends, and a long press removes the connection from both
 * the answer and the view. TouchHandler forwards events only for touches on connection labels,
 * which is why selected is cast without a check.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion7;

class GestureHandler extends GestureDetector.SimpleOnGestureListener
{
    final TouchHandler touchHandler;

    GestureHandler(TouchHandler touchHandler)
    {
        super();

        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true on down keeps the detector tracking, so it can go on to report double
        // taps and long presses.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        ((ConnectionItem)touchHandler.selected).swapEnds();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        // A long press can fire in the middle of a drag, so a connection that has already moved is
        // kept.
        if (!((ConnectionItem)touchHandler.selected).moved)
        {
            ConnectionItem connectionItem = ((ConnectionItem)touchHandler.selected);

            ((VQuestion7)touchHandler.diagram.getQuestion()).getUserConnections().remove(connectionItem.connection);
            touchHandler.diagram.connectionViews.remove(connectionItem);
            touchHandler.diagram.canvasView.invalidate();

            Toast.makeText(touchHandler.diagram.context, touchHandler.diagram.context.getText(R.string.q7_toast_connection_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Turns raw touches on the diagram into the edits of the connection question. On down it hit-tests
 * object boxes first, then connection labels, then connector tiles, so an object wins where items
 * overlap. Objects toggle into a selection of at most two, and pressing a connector while two are
 * selected creates a ConnectionItem between them. Move drags the grabbed item, and up clears the
 * per-touch flags; touches on connection labels also go to GestureHandler, which reads the shared
 * selected field.
 */
package com.selmevel.android.apluscommon.questions;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;

import java.util.ArrayList;

class TouchHandler implements View.OnTouchListener
{
    final CanvasQuestionView diagram;
    /**
     * The item grabbed by the current touch, which is an ObjectItem, a ConnectionItem or a
     * ConnectorItem, or null between touches.
     */
    Object selected;

    private GestureDetector.SimpleOnGestureListener gestureListener;
    GestureDetectorCompat gestureDetector;
    /**
     * Objects chosen as the ends of the next connection, in tap order; the first becomes from and
     * the second becomes to.
     */
    private ArrayList selectedObjects;

    TouchHandler(CanvasQuestionView diagram)
    {
        this.diagram = diagram;

        selectedObjects = new ArrayList();

        gestureListener = new GestureHandler(this);
        gestureDetector = new GestureDetectorCompat(this.diagram.context, gestureListener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN :
                for (Object objectView : diagram.objectViews)
                {
                    // dragOffset is the touch's offset from the center, so the box keeps its grip
                    // point while dragged, and moveTo measures its threshold from here.
                    if (((ObjectItem)objectView).bounds.contains(x, y))
                    {
                        ((ObjectItem)objectView).dragOffset.x = x - ((ObjectItem)objectView).center.x;
                        ((ObjectItem)objectView).dragOffset.y = y - ((ObjectItem)objectView).center.y;

                        // A tap toggles selection. A third object is refused with a toast but
                        // still becomes the grabbed item and can be dragged.
                        if (((ObjectItem)objectView).selected)
                        {
                            ((ObjectItem)objectView).selected = false;
                            selectedObjects.remove(objectView);
                        }
                        else
                        {
                            if (selectedObjects.size() < 2)
                            {
                                ((ObjectItem)objectView).selected = true;
                                selectedObjects.add(objectView);
                            }
                            else
                            {
                                Toast.makeText(diagram.context, diagram.context.getText(R.string.q7_toast_connect_2_objects), Toast.LENGTH_SHORT).show();
                            }
                        }

                        selected = objectView;
                        ((ObjectItem)objectView).pressed = true;

                        // Stops ancestor views from intercepting the rest of this gesture.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        view.invalidate();

                        return true;
                    }
                }

                for (Object connectionView : diagram.connectionViews)
                {
                    if (((ConnectionItem)connectionView).bounds.contains(x, y))
                    {
                        ((ConnectionItem)connectionView).dragOffset.x = x - ((ConnectionItem)connectionView).midpoint.x;
                        ((ConnectionItem)connectionView).dragOffset.y = y - ((ConnectionItem)connectionView).midpoint.y;

                        selected = connectionView;
                        ((ConnectionItem)connectionView).dragging = true;

                        // Only touches on connection labels reach the gesture detector, and only
                        // on down and up. Move events are not forwarded, so a drag does not cancel
                        // the long-press timer; GestureHandler checks moved for that case.
                        gestureDetector.onTouchEvent(motionEvent);

                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        view.invalidate();

                        return true;
                    }
                }

                for (Object connectorView : diagram.connectorViews)
                {
                    if (((ConnectorItem)connectorView).bounds.contains(x, y))
                    {
                        selected = connectorView;
                        ((ConnectorItem)connectorView).highlighted = true;

                        // Exactly two selected objects are needed; afterwards both are deselected
                        // and the list is emptied, so the next connection starts from an empty
                        // selection.
                        if (selectedObjects.size() == 2)
                        {
                            ConnectionItem connectionItem = new ConnectionItem(diagram, ((ConnectorItem)connectorView),
                                ((ObjectItem)selectedObjects.get(0)).object.getIndex(),
                                ((ObjectItem)selectedObjects.get(1)).object.getIndex());

                            diagram.connectionViews.add(connectionItem);

                            ((ObjectItem)selectedObjects.get(0)).selected = false;
                            ((ObjectItem)selectedObjects.get(1)).selected = false;

                            selectedObjects.clear();
                        }
                        else
                        {
                            Toast.makeText(diagram.context, diagram.context.getText(R.string.q7_toast_select_2_objects), Toast.LENGTH_SHORT).show();
                        }

                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        view.invalidate();

                        return true;
                    }
                }

                // No item was hit, so the touch is not consumed here.
                return false;

            case MotionEvent.ACTION_MOVE:
                // Connector tiles cannot be dragged, so a move after grabbing one falls through to
                // break.
                if (selected instanceof ObjectItem)
                {
                    ((ObjectItem)selected).moveTo(x, y);

                    view.invalidate();

                    return true;
                }
                else if (selected instanceof ConnectionItem)
                {
                    ((ConnectionItem)selected).moveTo(x, y);

                    view.invalidate();

                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
                //noinspection ConstantConditions
                if (selected instanceof ObjectItem)
                {
                    ObjectItem objectItem = (ObjectItem)selected;

                    // A drag always ends with the object unselected, because the down already
                    // toggled its selection; a tap, where moved is still false, keeps the toggle
                    // made on down.
                    if (objectItem.moved)
                    {
                        objectItem.moved = false;
                        objectItem.selected = false;
                        selectedObjects.remove(objectItem);
                    }

                    objectItem.pressed = false;
                }

                if (selected instanceof ConnectionItem)
                {
                    ConnectionItem connectionItem = (ConnectionItem)selected;

                    connectionItem.moved = false;
                    connectionItem.dragging = false;

                    // Forwarding the up lets the detector finish tap and double-tap detection and
                    // cancel any pending long press.
                    gestureDetector.onTouchEvent(motionEvent);
                }

                if (selected instanceof ConnectorItem)
                {
                    ConnectorItem connectorItem = (ConnectorItem)selected;

                    connectorItem.highlighted = false;
                }

                // Clearing selected means a later move without a new down drags nothing.
                selected = null;

                // Lets ancestors intercept touches again now that the gesture has ended.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                view.invalidate();

                break;
        }

        return false;
    }
}

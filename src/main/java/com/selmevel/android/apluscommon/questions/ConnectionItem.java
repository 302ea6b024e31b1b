/*
 * Represents one user-made link between two diagram objects as a draggable label tile, with an
 * arrowhead when the link is directed. The first constructor builds a new CConnection from a
 * connector tile and two object indices and adds it to the question's user connections. The second
 * constructor rebuilds the view from a saved CConnection. Both constructors take startPoint and
 * endPoint from the objects' centers, keep midpoint in view coordinates, and set center to that
 * point shifted by the diagram's centerX/centerY. They store center multiplied by diagram.scale in
 * the connection. ObjectItem.moveTo and TouchHandler change the shared points, and after that
 * updateArrow must be run again for directed connections.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.selmevel.android.vcelibrary.VQuestion7;

class ConnectionItem
{
    /**
     * Set once a drag passes the 5-pixel threshold in moveTo; TouchHandler clears it on release,
     * and GestureHandler will not delete a connection while it is set.
     */
    boolean moved;
    VQuestion7.CConnection connection;
    /**
     * Connector type copied from the connector; the value 1 marks a directed connection, which
     * gets an arrowhead and can have its ends swapped.
     */
    int kind;
    protected PointF startPoint;
    protected PointF endPoint;
    /**
     * Label anchor in view coordinates; it starts halfway between the two object centers and then
     * follows drags.
     */
    PointF midpoint;
    PointF dragOffset;
    /**
     * Equal to midpoint minus diagram.centerX/centerY; it is the top-left corner for bounds, and
     * multiplied by scale it is the saved position.
     */
    PointF center;
    RectF bounds;
    Path arrowPath;
    PointF arrowCenter;
    boolean dragging;
    final CanvasQuestionView diagram;

    // create a new Connection between two ObjectItems along the ConnectorItem
    ConnectionItem(final CanvasQuestionView diagram, final ConnectorItem connectorItem, int from, int to)
    {
        this.diagram = diagram;

        center = new PointF();
        dragOffset = new PointF();
        bounds = new RectF();
        startPoint = new PointF();
        endPoint = new PointF();

        arrowCenter = new PointF();
        midpoint = new PointF();
        arrowPath = new Path();

        VQuestion7 question = (VQuestion7)diagram.getQuestion();
        // CConnection is an inner class of VQuestion7, so it is created through the question
        // instance.
        VQuestion7.CConnection connection = question.new CConnection(connectorItem.connector.getIndex(), from, to);

        kind = connectorItem.connector.getConnectorType();

        startPoint.set(diagram.objectViews.get(from).center);
        endPoint.set(diagram.objectViews.get(to).center);
        // Example: objects centered at (100, 40) and (300, 200) give a midpoint of (200, 120).
        midpoint.set((endPoint.x + startPoint.x) / 2, (endPoint.y + startPoint.y) / 2);

        center.set(midpoint);
        center.offset(-diagram.centerX, -diagram.centerY);

        bounds.set(0, 0, diagram.slotWidth, diagram.slotHeight);
        bounds.offset(center.x, center.y);

        // kind 1 is a directed (arrow) connection
        if (kind == 1)
        {
            updateArrow();
        }

        // The position is stored scaled so that restore can divide by diagram.scale to get view
        // coordinates back.
        connection.setPosition(center.x * diagram.scale, center.y * diagram.scale);

        // Adding the connection to this list is what records it in the answer; GestureHandler
        // removes it from the same list on delete.
        question.getUserConnections().add(connection);

        this.connection = connection;
    }

    // recreate a ConnectionItem from prior saved data...
    ConnectionItem(final CanvasQuestionView diagram, VQuestion7.CConnection connection)
    {
        this.diagram = diagram;

        center = new PointF();
        dragOffset = new PointF();
        bounds = new RectF();
        startPoint = new PointF();
        endPoint = new PointF();

        arrowCenter = new PointF();
        midpoint = new PointF();
        arrowPath = new Path();

        this.connection = connection;

        restore();
    }

    private void restore()
    {
        // Looks the connector up by the number stored at creation, which is the connector's index,
        // so connectorViews must already be filled in index order.
        kind = diagram.connectorViews.get(connection.getConnectorNr()).connector.getConnectorType();

        startPoint.set(diagram.objectViews.get(connection.getFrom()).center);
        endPoint.set(diagram.objectViews.get(connection.getTo()).center);

        // Only the other branch sets bounds; here it keeps the empty rectangle made by the
        // constructor, and directed labels are also shifted right by diagram.margin.
        if (diagram.showNotes)
        {
            center.set(connection.getX() / diagram.scale, connection.getY() / diagram.scale);

            if (kind == 1)
            {
                center.x += diagram.margin;
            }

            midpoint.set(center);
            midpoint.offset(diagram.centerX, diagram.centerY);
        }
        else
        {
            center.set(connection.getX() / diagram.scale, connection.getY() / diagram.scale);
            // Gives the same result as center plus centerX/centerY, which reverses the offset
            // applied when the label was created.
            midpoint.set((connection.getX() / diagram.scale) + diagram.centerX, (connection.getY() / diagram.scale) + diagram.centerY);

            bounds.set(0, 0, diagram.slotWidth, diagram.slotHeight);
            bounds.offset(center.x, center.y);
        }

        if (kind == 1)
        {
            updateArrow();
        }
    }

    final Bitmap getCurrentBitmap()
    {
        // Uses the connector's highlighted bitmap while the label is being dragged.
        return dragging ?
            diagram.connectorViews.get(connection.getConnectorNr()).onBitmap :
            diagram.connectorViews.get(connection.getConnectorNr()).offBitmap;
    }

    public void swapEnds()
    {
        // Points and stored from/to indices are exchanged together so that the saved answer and
        // the drawn arrow agree; undirected connections are left unchanged.
        if (kind == 1)
        {
            PointF tempPoint = new PointF();

            tempPoint.set(endPoint);
            endPoint.set(startPoint);
            startPoint.set(tempPoint);

            updateArrow();

            int tempFrom = connection.getFrom();
            connection.setFrom(connection.getTo());
            connection.setTo(tempFrom);
        }
    }

    public void moveTo(float x, float y)
    {
        if (!moved)
        {
            // midpoint - x + dragOffset is the gap between the current anchor and where the drag
            // would put it, so nothing moves until the touch travels 5 pixels from the down point.
            // Example: midpoint.x 100, dragOffset.x 10 and touch x 112 give 2, which is ignored.
            if ((Math.abs(midpoint.x - x + dragOffset.x) < 5) && (Math.abs(midpoint.y - y + dragOffset.y) < 5))
            {
                return;
            }
        }

        moved = true;

        // Only the label moves; the start and end points stay on the objects, but the arrow still
        // turns because its angle is measured from midpoint.
        midpoint.set(x - dragOffset.x, y - dragOffset.y);
        center.set(midpoint.x - diagram.centerX, midpoint.y - diagram.centerY);

        bounds.set(center.x, center.y, center.x + diagram.slotWidth, center.y + diagram.slotHeight);

        if (kind == 1)
        {
            updateArrow();
        }

        connection.setPosition(this.center.x * diagram.scale, this.center.y * diagram.scale);
    }

    public void updateArrow()
    {
        // The y difference is negated because screen y grows downward, so a positive angle means
        // the end object lies above the label.
        double angle = Math.atan2(-endPoint.y + midpoint.y, endPoint.x - midpoint.x);

        PointF tip = new PointF(endPoint.x, endPoint.y);

        // bring end point of line back onto outside edge of rectangle to be object
        if (angle >= -diagram.angle && angle <= diagram.angle)
        {
            // left
            tip.x -= diagram.halfWidth;
            tip.y += diagram.halfWidth * Math.tan(angle);
        }
        else if (angle > diagram.angle && angle <= Math.PI - diagram.angle)
        {
            // bottom
            tip.x -= diagram.halfHeight / Math.tan(angle);
            tip.y += diagram.halfHeight;
        }
        else if (angle > Math.PI - diagram.angle && angle <= Math.PI)
        {
            // right
            tip.x += diagram.halfWidth;
            tip.y -= diagram.halfWidth * Math.tan(angle);
        }
        else if (angle < -diagram.angle && angle >= diagram.angle - Math.PI)
        {
            // top
            tip.x += diagram.halfHeight / Math.tan(angle);
            tip.y -= diagram.halfHeight;
        }
        else
        {
            // right
            tip.x += diagram.halfWidth;
            tip.y -= diagram.halfWidth * Math.tan(angle);
        }

        // now create sides of arrows
        double angle30 = Math.PI / 6;

        float leftX = tip.x - diagram.gap * (float)Math.cos(angle + angle30);
        float leftY = tip.y + diagram.gap * (float)Math.sin(angle + angle30);

        PointF left = new PointF(leftX, leftY);

        float rightX = tip.x - diagram.gap * (float)Math.cos(angle - angle30);
        float rightY = tip.y + diagram.gap * (float)Math.sin(angle - angle30);

        PointF right = new PointF(rightX, rightY);

        // rewind clears the previous arrow so that the one Path object can be refilled on every
        // move.
        arrowPath.rewind();
        arrowPath.moveTo(tip.x, tip.y);
        arrowPath.lineTo(left.x, left.y);
        arrowPath.lineTo(right.x, right.y);

        arrowCenter.set((left.x + right.x) / 2, (left.y + right.y) / 2);
    }
}

/*
 * Represents one draggable object box, with normal and highlighted bitmaps, a top-left position, a
 * center and hit bounds. In notes mode the box sits at the object's stored X/Y. Otherwise it sits
 * at the user's saved position, and an unset position gets a default slot. TouchHandler sets
 * dragOffset, pressed and selected and calls moveTo, which saves the new position and moves the
 * ends of every attached ConnectionItem.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion7;

class ObjectItem
{
    boolean selected;
    boolean pressed;
    boolean moved;
    PointF position;
    /**
     * position offset by halfWidth/halfHeight; connections attach here and drags are measured
     * against it.
     */
    PointF center;
    PointF dragOffset;
    RectF bounds;
    VQuestion7.CObject object;

    private Bitmap onBitmap;
    private Bitmap offBitmap;

    final CanvasQuestionView diagram;

    ObjectItem(CanvasQuestionView diagram, VQuestion7.CObject object)
    {
        this.diagram = diagram;

        position = new PointF();
        center = new PointF();
        dragOffset = new PointF();
        bounds = new RectF();
        this.object = object;

        offBitmap = renderBitmap(this.object.getName(), false);
        onBitmap = renderBitmap(this.object.getName(), true);

        // Only the other branch sets bounds; in notes mode the box keeps the empty rectangle made
        // above.
        if (diagram.showNotes)
        {
            position.set((this.object.getX() / diagram.scale), (this.object.getY() / diagram.scale));

            center.set(position);
            center.offset(diagram.halfWidth, diagram.halfHeight);
        }
        else
        {
            // A saved position of exactly (0, 0) counts as unset and becomes a slot right of the
            // connector column, stacked by index and scaled for storage. Example: slotWidth 100,
            // margin 10, objectHeight 50 and index 1 give x = 110 and y = 80, each multiplied by
            // scale.
            if ((this.object.getUserX() == 0) && (this.object.getUserY() == 0))
            {
                this.object.setUserPosition((diagram.slotWidth + diagram.margin) * diagram.scale, ((this.object.getIndex() *
                    (diagram.objectHeight + diagram.margin)) + (diagram.margin * 2)) * diagram.scale);
            }

            position.set((this.object.getUserX() / diagram.scale), (this.object.getUserY() / diagram.scale));

            center.set(position);
            center.offset(diagram.halfWidth, diagram.halfHeight);

            bounds.set(0, 0, diagram.objectWidth, diagram.objectHeight);
            bounds.offset(position.x, position.y);
        }
    }

    final Bitmap getBitmap()
    {
        // Highlighted while a finger is down on the box or while it is one of the chosen ends of
        // the next connection.
        return ((!pressed) && (!selected)) ? offBitmap : onBitmap;
    }

    private Bitmap renderBitmap(String object, boolean onBitmap)
    {
        NinePatchDrawable boxDrawable;
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap returnedBitmap = Bitmap.createBitmap(diagram.objectWidth, diagram.objectHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        Rect boxRectangle = new Rect(0, 0, diagram.objectWidth, diagram.objectHeight);

        if (onBitmap)
        {
            boxDrawable = (NinePatchDrawable)diagram.resources.getDrawable(R.drawable.q7object_on);
            boxDrawable.setBounds(boxRectangle);
            boxDrawable.draw(canvas);
        }
        else
        {
            boxDrawable = (NinePatchDrawable)diagram.resources.getDrawable(R.drawable.q7object_off);
            boxDrawable.setBounds(boxRectangle);
            boxDrawable.draw(canvas);
        }

        // Scale the text size to fit in the slot
        int textSize = diagram.margin;
        titlePaint.setTextSize(textSize);
        while (titlePaint.measureText(object) > (diagram.objectWidth - diagram.margin))
        {
            textSize--;
            titlePaint.setTextSize(textSize);
        }

        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // The text is centered horizontally on halfWidth, and its baseline sits at halfHeight.
        canvas.drawText(object, diagram.halfWidth, diagram.halfHeight, titlePaint);

        return returnedBitmap;
    }

    void moveTo(float x, float y)
    {
        if (!moved)
        {
            // Same 5-pixel threshold as ConnectionItem.moveTo: until the touch travels that far
            // from the down point, the box stays put and moved stays false, so TouchHandler treats
            // the touch as a tap.
            if ((Math.abs(center.x - x + dragOffset.x) < 5) && (Math.abs(center.y - y + dragOffset.y) < 5))
            {
                return;
            }
        }

        moved = true;

        center.set(x, y);
        center.offset(-dragOffset.x, -dragOffset.y);

        position.set(center);
        position.offset(-diagram.halfWidth, -diagram.halfHeight);
        bounds.set(0, 0, diagram.objectWidth, diagram.objectHeight);
        bounds.offset(position.x, position.y);

        // Saved scaled, which reverses the division by scale in the constructor.
        this.object.setUserPosition(position.x * diagram.scale, position.y * diagram.scale);

        // Connection labels stay where they are; only their ends move. The arrow is rebuilt only
        // when this object is the end object, because updateArrow depends on midpoint and endPoint
        // alone.
        for (ConnectionItem connectionView : diagram.connectionViews)
        {
            if (connectionView.connection.getFrom() == object.getIndex())
            {
                connectionView.startPoint.set(center);
            }

            if (connectionView.connection.getTo() == object.getIndex())
            {
                connectionView.endPoint.set(center);

                if (connectionView.kind == 1)
                {
                    connectionView.updateArrow();
                }
            }
        }
    }
}

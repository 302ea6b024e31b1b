/*
 * Builds the palette tile for one connector type: two prerendered bitmaps, plain and highlighted,
 * that show the connector name, plus hit bounds in a column at the left edge ordered by connector
 * index. TouchHandler sets highlighted when the tile is pressed and clears it on release.
 * ConnectionItem draws its labels with these same bitmaps.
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

class ConnectorItem
{
    PointF position;
    boolean highlighted;
    Bitmap onBitmap;
    Bitmap offBitmap;
    RectF bounds;
    VQuestion7.CConnector connector;
    final CanvasQuestionView diagram;

    ConnectorItem(CanvasQuestionView diagram, VQuestion7.CConnector connector)
    {
        this.diagram = diagram;

        position = new PointF();
        bounds = new RectF();

        this.connector = connector;

        offBitmap = renderBitmap(this.connector.getName(), false);
        onBitmap = renderBitmap(this.connector.getName(), true);

        // Example: with slotHeight 40 and margin 10, index 2 sits at y = 2 * 50 + 20 = 120.
        position.set(0, (this.connector.getIndex() * (diagram.slotHeight + diagram.margin)) + (diagram.margin * 2));

        bounds.set(0, 0, diagram.slotWidth, diagram.slotHeight);
        bounds.offset(position.x, position.y);
    }

    final Bitmap getBitmap()
    {
        return highlighted ? onBitmap : offBitmap;
    }

    private Bitmap renderBitmap(String connector, boolean onBitmap)
    {
        NinePatchDrawable boxDrawable;
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each bitmap is exactly one slot in size, matching bounds and the size of a
        // ConnectionItem label.
        Bitmap returnedBitmap = Bitmap.createBitmap(diagram.slotWidth, diagram.slotHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        Rect boxRectangle = new Rect(0, 0, diagram.slotWidth, diagram.slotHeight);

        if (onBitmap)
        {
            boxDrawable = (NinePatchDrawable)diagram.resources.getDrawable(R.drawable.q7connection_on);
            boxDrawable.setBounds(boxRectangle);
            boxDrawable.draw(canvas);
        }
        else
        {
            boxDrawable = (NinePatchDrawable)diagram.resources.getDrawable(R.drawable.q7connection_off);
            boxDrawable.setBounds(boxRectangle);
            boxDrawable.draw(canvas);
        }

        titlePaint.setColor(Color.BLACK);

        // Scale the text size to fit in the slot
        int textSize = diagram.textSize;
        titlePaint.setTextSize(textSize);
        // Shrinks the font one unit at a time until the name is no wider than the slot minus one
        // margin.
        while (titlePaint.measureText(connector) > (diagram.slotWidth - diagram.margin))
        {
            textSize--;
            titlePaint.setTextSize(textSize);
        }

        titlePaint.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so the baseline falls half the text height below the slot's middle,
        // which roughly centers the glyphs; the extra 2 pixels lift them slightly. Example:
        // slotHeight 40 and ascent -14 give y = 25.
        canvas.drawText(connector, diagram.slotWidth / 2, (diagram.slotHeight - titlePaint.ascent()) / 2 - 2, titlePaint);

        return returnedBitmap;
    }
}

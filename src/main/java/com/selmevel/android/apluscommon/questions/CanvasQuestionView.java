/*
 * Lays out and paints a question where objects are joined by connection lines, either as a live
 * touchable canvas or as a framed answer image. onBeforeContent derives every pixel size from the
 * screen width and the question's object size, then builds item lists for objects, connectors and
 * connections. createBitmap and drawOnCanvas read those lists and sizes, so onBeforeContent must
 * run before either is called. When showNotes is false, onContentReady adds a CanvasImageView that
 * repaints through drawOnCanvas, and the reset button is wired to clear connections.
 * buildExtraText renders the connections once into a bitmap and embeds it in styled answer text.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VQuestion7;

import java.util.ArrayList;
import java.util.Iterator;

public class CanvasQuestionView extends QuestionPanel {

// Views for different objects
	ArrayList<ObjectItem> objectViews;
	/**
	 * Holds the question's correct connections when showNotes is set, otherwise the user's own, as
	 * chosen in onBeforeContent.
	 */
	ArrayList<ConnectionItem> connectionViews;
	ArrayList<ConnectorItem> connectorViews;

	/**
	 * Ratio of a 768-pixel reference width to the screen width; reference values are divided by it
	 * to get screen pixels, so a 1536-pixel screen gives 0.5 and doubles every size.
	 */
	float scale;
	float gap;
	/**
	 * Angle of the object box's diagonal, atan2(height, width), so 45 degrees for a square object.
	 */
	double angle;
	float halfWidth;
	float halfHeight;
	int margin;
	/**
	 * Slot width works out to the grid width divided by scale, and slot height to 28/90 of that;
	 * see onBeforeContent for a worked case.
	 */
	int slotWidth;
	int slotHeight;
	int centerX;
	int centerY;
	int objectHeight;
	int objectWidth;
	int textSize;

	ImageView canvasView;
	Resources resources;

	CanvasQuestionView(boolean showResult, boolean showResultAfter, View view, int howMany, int imageWidth, int imageHeight, int headerHeight) {
		super(showResult, showResultAfter, view, howMany, imageWidth, imageHeight, headerHeight);
	}

/**
 * Generic - draw the canvas
 */
	void drawOnCanvas(Canvas canvas) {
		VQuestion7 question = (VQuestion7) this.getQuestion();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ConnectionItem connectionView;
		ObjectItem objectView;
		ConnectorItem connectorView;

/**
 * Draw the connection lines first
 */
		Iterator it_connection_iterator_1 = connectionViews.iterator();
		while (it_connection_iterator_1.hasNext()) {
			connectionView = (ConnectionItem) it_connection_iterator_1.next();
			// The stroke widens as scale shrinks: with scale 0.5 it is 6 pixels.
			paint.setStrokeWidth(3 / scale);
			paint.setColor(Color.DKGRAY);
			// Each connection is drawn as two segments that meet at its midpoint.
			canvas.drawLine(connectionView.startPoint.x, connectionView.startPoint.y, connectionView.midpoint.x, connectionView.midpoint.y, paint);
			// kind 1 gets an arrow head
			if (connectionView.kind == 1) {
				// For arrows the second segment runs only to arrowCenter, and arrowPath is drawn
				// after it with the same paint.
				canvas.drawLine(connectionView.midpoint.x, connectionView.midpoint.y, connectionView.arrowCenter.x, connectionView.arrowCenter.y, paint);
				canvas.drawPath(connectionView.arrowPath, paint);
			} else {
				canvas.drawLine(connectionView.midpoint.x, connectionView.midpoint.y, connectionView.endPoint.x, connectionView.endPoint.y, paint);
			}
		}
/**
 * Draw the objects
 */
		Iterator it_object_iterator = objectViews.iterator();
		// Drawing order sets the stacking: objects cover the lines, and the connection bitmaps
		// drawn next cover both.
		while (it_object_iterator.hasNext()) {
			objectView = (ObjectItem) it_object_iterator.next();
			canvas.drawBitmap(objectView.getBitmap(), objectView.position.x, objectView.position.y, paint);
		}
/**
 * Draw the bitmaps of the connections on top
 */
		Iterator it_connection_iterator_2 = connectionViews.iterator();
		while (it_connection_iterator_2.hasNext()) {
			connectionView = (ConnectionItem) it_connection_iterator_2.next();
			canvas.drawBitmap(connectionView.getCurrentBitmap(), connectionView.center.x, connectionView.center.y, paint);
		}
		/**
		 * If we are not showing results then draw the caption and the connectors
		 */
		if (!showNotes) {
			// The caption is centered on centerX, half a slot across, with its baseline half a
			// margin below centerY.
			paint.setTextSize(textSize);
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(question.getCaption(), centerX, centerY + (margin / 2), paint);

			Iterator it_connector_iterator = connectorViews.iterator();
			while (it_connector_iterator.hasNext()) {
				connectorView = (ConnectorItem) it_connector_iterator.next();
				canvas.drawBitmap(connectorView.getBitmap(), connectorView.position.x, connectorView.position.y, paint);
			}
		}
	}

/**
 * Generic - create a bitmap on which we will draw the canvas
 */
	private Bitmap createBitmap() {
		// The answer image is sized to fit its content, while the live canvas is the screen width
		// and at least one screen tall.
		int width;
		int height;
		if (showNotes) {
			width = 0;
			height = 0;
			/**
			 * if we are showing results then size the bitmap to fit the objects and connections
			 */
			final Iterator it_object_iterator = objectViews.iterator();
			while (it_object_iterator.hasNext()) {
				final ObjectItem objectView = (ObjectItem) it_object_iterator.next();
				// Sizing starts from the largest top-left corner and then adds one object's size:
				// objects at x 0 and 300 with objectWidth 180 give 480.
				width = Math.max(width, (int) objectView.position.x);
				height = Math.max(height, (int) objectView.position.y);
			}
			width += objectWidth;
			height += objectHeight;

			final Iterator it_connection_iterator = connectionViews.iterator();
			while (it_connection_iterator.hasNext()) {
				final ConnectionItem connectionView = (ConnectionItem) it_connection_iterator.next();
				// A connection's bitmap spans one slot from its center, so it can reach further: a
				// center at x 400 with slotWidth 180 raises 480 to 580, and the margin then makes
				// it 604.
				width = Math.max(width, (int) connectionView.center.x + this.slotWidth);
				height = Math.max(height, (int) connectionView.center.y + this.slotHeight);
			}
			width += margin;
			height += margin;

		} else {
			final Point size = DisplayUtils.getScreenSize(context);
			width = size.x;
			// Height is the tallest of objects stacked one per row, connectors stacked one per
			// slot, or the screen; five objects of 180 plus a 24 margin need 1020 pixels, so a
			// 1920-pixel screen wins.
			height = Math.max(Math.max(objectViews.size() * (objectHeight + margin), connectorViews.size() * (this.slotHeight + margin)), size.y);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (showNotes) {
			Canvas canvas = new Canvas(bitmap);
			final Paint borderPaint = new Paint();
			borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			borderPaint.setColor(Color.BLACK);
			// A black fill with a white fill inset by one pixel leaves a thin black frame around
			// the answer image.
			canvas.drawRect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, borderPaint);
			borderPaint.setColor(Color.WHITE);
			canvas.drawRect(1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2, borderPaint);
		}
		return bitmap;
	}

	@Override
	protected void onBeforeContent() {
		VQuestion7 question = (VQuestion7) this.getQuestion();
		resources = context.getResources();
		// Sizes are given in units of a 768-pixel-wide screen and converted by dividing by scale.
		final float referenceWidth = 768;
		this.scale = referenceWidth / DisplayUtils.getScreenSize(context).x;
		// Widths below 60 are raised to 60 for the grid.
		int gridWidth = Math.max(60, question.getObjectWidth());
		// gridUnitWidth is 90·scale/gridWidth; with scale 0.5 and gridWidth 90 it is 0.5, giving
		// slotWidth 180, slotHeight 56, centers 90 and 28, and textSize 24.
		float gridUnitWidth = 90 * scale / gridWidth;

		this.slotWidth = (int) (90 / gridUnitWidth);
		this.slotHeight = (int) (28 / gridUnitWidth);
		this.centerX = this.slotWidth / 2;
		this.centerY = this.slotHeight / 2;
		this.textSize = (int) (12 / gridUnitWidth);
		// With scale 0.5 the margin is 24 pixels and the gap 20.
		margin = (int)(12/scale);

		gap = 10 / scale;
		// An object width of 90 at scale 0.5 becomes 180 pixels.
		objectWidth = (int)(question.getObjectWidth() / scale);
		objectHeight = (int)(question.getObjectHeight() / scale);
		halfWidth = objectWidth / 2f;
		halfHeight = objectHeight / 2f;
		angle = Math.atan2(objectHeight, objectWidth);
// Now set up all the views
		objectViews = new ArrayList<ObjectItem>();
		final Iterator it_object_iterator = question.getObjects().iterator();
		while (it_object_iterator.hasNext()) {
			objectViews.add( new ObjectItem(this, (VQuestion7.CObject) it_object_iterator.next()));
		}
		connectorViews = new ArrayList<ConnectorItem>();
		final Iterator it_connector_iterator = question.getConnectors().iterator();
		while (it_connector_iterator.hasNext()) {
			connectorViews.add( new ConnectorItem(this, (VQuestion7.CConnector) it_connector_iterator.next() ) );
		}
		connectionViews = new ArrayList<ConnectionItem>();
		// showNotes picks which connection set is drawn: the question's correct connections or the
		// user's editable set.
		if (showNotes) {
			final Iterator it_connection_iterator = question.getCorrectConnections().iterator();
			while (it_connection_iterator.hasNext()) {
				connectionViews.add( new ConnectionItem(this, (VQuestion7.CConnection) it_connection_iterator.next() ) );
			}
		}
		// Or the user generated set ...
		else {
			final Iterator it_connection_iterator = question.getUserConnections().iterator();
			while (it_connection_iterator.hasNext()) {
				connectionViews.add(new ConnectionItem(this, (VQuestion7.CConnection) it_connection_iterator.next()));
			}
		}
	}

	@Override
	protected SpannableStringBuilder buildExtraText(boolean showResultAfter) {
		// The bitmap will need creating ...
		VQuestion7 question = (VQuestion7) this.getQuestion();
		// The answer image is rendered off screen once here, through the same drawing code as the
		// live canvas.
		Bitmap bitmap = createBitmap();
		Canvas canvas = new Canvas(bitmap);
		drawOnCanvas(canvas);
		// The display of the answer is a bit more complicated with an image - we need to create a SpannableStringBuilder and then build up the parts ...

		SpannableStringBuilder strText = new SpannableStringBuilder();
		int start = 0;
		int end;
		// The verdict is only added when the result is not deferred; isScored picks the correct
		// text in green at 128 or the incorrect text in red at 192.
		if (!showResultAfter) {
			strText.append(context.getText(R.string.showquestion_your_answer_is));
			strText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), start, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = strText.length();
			ForegroundColorSpan foregroundColorSpan;
			if (question.isScored()) {
				strText.append(context.getText(R.string.showquestion_correct));
				foregroundColorSpan = new ForegroundColorSpan(Color.rgb(0, 127 + 1, 0));
			} else {
				strText.append(context.getText(R.string.showquestion_incorrect));
				foregroundColorSpan = new ForegroundColorSpan(Color.rgb(127 + 64 + 1, 0, 0));
			}
			strText.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), start, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			strText.setSpan(foregroundColorSpan, start, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// start moves past the verdict, so the size span below covers the newline and the
			// answer label.
			start = strText.length();
			strText.append(NEWLINE);
		}
		// When the verdict is skipped start is still 0, so the span below covers just this label
		// and its newline.
		strText.append(context.getText(R.string.answer));
		strText.append(NEWLINE);
		end = strText.length();
		CharacterStyle characterStyle = new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true);
		strText.setSpan(characterStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		final int screenX = DisplayUtils.getScreenSize(context).x;
		final float maxImageWidth = 0.80f; // 80% of the screen
		// The image is shrunk to at most 80% of the screen width with its aspect kept: on a
		// 1080-pixel screen a 1200-pixel image gets factor 0.72 and becomes 864 wide, while
		// narrower images keep factor 1.
		final float scale = (bitmap.getWidth() > screenX * maxImageWidth)? screenX * maxImageWidth / bitmap.getWidth(): 1f;
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int)(scale * bitmap.getHeight()), true);
		// The image rides on a single-space span so it sits inside the text, and the alignment
		// span centers it.
		SpannableString ss = new SpannableString(" ");
		ss.setSpan(new ImageSpan(context, bitmap, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		strText.append(ss);
		strText.append(NEWLINE);
		return strText;
	}

/**
 * Display the question text
 */
	@Override
	protected void addQuestionText() {
		super.addQuestionText();
		// Instructions and the reset button only appear when showNotes is false.
		if (!showNotes) {
			this.setInstVisible(true);
			// The reset button asks for confirmation through ClearConnectionsClickListener before clearing
			// connections.
			this.setResetVisible(true, R.string.reset, R.drawable.icon_revert);
			ClearConnectionsClickListener clearListener = new ClearConnectionsClickListener(this);
			this.resetButton.setOnClickListener(clearListener);
		}
	}

	@Override
	protected void onContentReady() {
		// A live canvas is only added when showNotes is false.
		if (!showNotes) {
			final FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setBackgroundResource(R.drawable.q4list);
			frameLayout.setPadding(8, 8, 8, 8);
			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			// The frame goes below the previous view by id, and lastViewId is then advanced so
			// later views can stack under it.
			frameParams.addRule(RelativeLayout.BELOW, lastViewId);
			frameParams.setMargins(0, 10, 0, 0);
			frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			frameLayout.setLayoutParams(frameParams);
			lastViewId = CommonUtils.nextId();
			frameLayout.setId(lastViewId);
			canvasView = new CanvasImageView(this, context);
			canvasView.setScaleType(ImageView.ScaleType.FIT_START);
			// The blank bitmap only gives the view its size; CanvasImageView.onDraw paints through
			// drawOnCanvas rather than drawing this bitmap.
			canvasView.setImageBitmap(createBitmap());
			lastViewId = CommonUtils.nextId();
			canvasView.setId(lastViewId);
			canvasView.setOnTouchListener(new TouchHandler(this));
			frameLayout.addView(canvasView);
			lastViewId = CommonUtils.nextId();
			frameLayout.setId(lastViewId);
			contentLayout.addView(frameLayout);
		}
	}
}

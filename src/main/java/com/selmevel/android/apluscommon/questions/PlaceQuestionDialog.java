package com.selmevel.android.apluscommon.questions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.util.ScreenUtils;
import com.selmevel.android.vcelibrary.VQuestion2;

import java.util.ArrayList;

/**
 * Drag-and-drop question: pieces cut from the question image are dragged between regions.
 * setQuestion must run before the view is created, because onCreateView reads question,
 * questionBitmap and scale.
 */
public class PlaceQuestionDialog extends DialogFragment {

	private Bitmap questionBitmap;
	ArrayList rectBitmaps;
	int imageWidth;
	int imageHeight;
	float scale;
	VQuestion2 question;
	/**
	 * -1 means no region. selectView and hoverView each clear the other index, so at most one of
	 * these two is set.
	 */
	int selectedIndex = -1;
	int hoveredIndex = -1;
	/**
	 * dragIndex is the region the drag started from. dragValue is the answer that region held, and
	 * it also indexes rectBitmaps and the question's rects.
	 */
	int dragIndex;
	int dragValue;
	
	/**
	 * Tags hold the region index as an Integer. requestLayout fires the global layout listeners
	 * that repaint every region.
	 */
	void selectView(View view) {
		selectedIndex = (Integer)view.getTag();
		hoveredIndex = -1;
		view.requestLayout();
	}
	
	void clearSelection(View view) {
		selectedIndex = -1;
		hoveredIndex = -1;
		view.requestLayout();
	}
	
	void hoverView(View view) {
		selectedIndex = -1;
		hoveredIndex = (Integer)view.getTag();
		view.requestLayout();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// hack the dialog to style it however we want
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)); // fully transparent background
        Context context = getDialog().getContext();
        
        // inflate the basic alert layout
		View v = inflater.inflate(R.layout.showexhibitsf, container, false);

		// set the various aspects of the dialog, starting with the icon
		ImageView iv = (ImageView) v.findViewById(R.id.showvce_icon);
		iv.setBackgroundResource(R.drawable.icon_pen);

        // and the title
		TextView tv;
		tv = (TextView) v.findViewById(R.id.alertdialog_title);
		tv.setText(R.string.q2_select_and_place);

		// holders for the rendered question and editable regions
		FrameLayout fl = (FrameLayout) v.findViewById(R.id.showexhibitsf_bodylayout);
		RelativeLayout rl = new ScaledImageLayout(this, context);

		// set the rendered question image as the base
		ImageView qv = new ImageView(context);
		qv.setImageBitmap(questionBitmap);
		rl.addView(qv);

		DragStartListener touchListener = new DragStartListener(this);
		PlaceDropListener dragListener = new PlaceDropListener(this);
		
		// add the Views for each region
		for (int qi=0; qi < question.getRectCount(); ++qi) {
			VQuestion2.Rect r = question.getRect(qi);
			ImageView rv = new ImageView(context);
			rv.setTag(qi);
			ViewTreeObserver rvVto = rv.getViewTreeObserver();
			rvVto.addOnGlobalLayoutListener(new RectLayoutListener(this, r, rv, touchListener, dragListener));
			rl.addView(rv);
		}

		// render the question and the editable areas
		fl.addView(rl);
		
		// set up the buttons
        Button b;
        b = (Button) v.findViewById(R.id.alertdialog_ok);
        b.setOnClickListener(new OkClickListener(this));
        // The zoom button and its separator stay hidden unless CommonUtils.flag is set.
        if (CommonUtils.flag) {
            b = (Button) v.findViewById(R.id.alertdialog_zoom);
            b.setVisibility(View.VISIBLE);
            iv = (ImageView) v.findViewById(R.id.alertdialog_zoomsep);
            iv.setVisibility(View.VISIBLE);
            b.setOnClickListener(new ZoomClickListener(this));
        }
        b = (Button) v.findViewById(R.id.alertdialog_reset);
        b.setVisibility(View.VISIBLE);
        iv = (ImageView) v.findViewById(R.id.alertdialog_oksep);
        iv.setVisibility(View.VISIBLE);
        b.setOnClickListener(new PlaceResetClickListener(this, context, rl));

		return v;
	}

	/**
	 * rectBitmaps gets one entry per rect, in rect order, with null for non-choice rects, so a
	 * user answer can index it directly.
	 */
	public void setQuestion(VQuestion2 question, Context context) {

		this.question = question;
		
		// extract the bitmaps for each area to use for the user answer and for the blank
		rectBitmaps = new ArrayList(); // bitmaps for user answers
		Bitmap b = question.getBackgroundImage();
		
		// mutable copy of the base image
		questionBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(questionBitmap);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(0xffffffff);
		
		// extract (and mask) the rect regions from the background image
		for (VQuestion2.Rect r : (Iterable<VQuestion2.Rect>) question.getRects()) {
			if (r.isChoice()) {
				int x = r.getX();
				int y = r.getY();
				int w = r.getWidth();
				int h = r.getHeight();
				
				// erase the areas where a drawn answer might be positioned
				canvas.drawRect(x, y, x + w, y + h, paint);
				
				// cut out and add the piece for this region
				Bitmap tempBitmap = Bitmap.createBitmap(b, x, y, w, h);
				rectBitmaps.add(tempBitmap);
			}
			else {
				rectBitmaps.add(null);
			}
		}
		
        // scale the image to fit the window, capped by the display scale
        imageWidth = questionBitmap.getWidth();
        imageHeight = questionBitmap.getHeight();
        float globalScale = ScreenUtils.getDisplayScale(context);
        
        Point windowSize = ScreenUtils.getWindowSize(context);
        // For example, a 1000x800 window, a 500x400 image and display scale 2 give min(2, 1.8,
        // 1.4) = 1.4, so the image becomes 700x560.
        scale = Math.min(globalScale, Math.min(0.9F * windowSize.x / imageWidth, windowSize.y * 0.7F / imageHeight));

		if (scale != 1.0F) {
			// If scaling throws, the unscaled bitmap is kept while scale keeps its computed value.
			try {
		    	Bitmap scaledBitmap = Bitmap.createScaledBitmap(questionBitmap, (int)(questionBitmap.getWidth() * scale), (int)(questionBitmap.getHeight() * scale), true);
			    questionBitmap = scaledBitmap;
			} catch (Exception e) {}
		}		
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // use the dialog as a base rather than reinventing the wheel
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // hide the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}

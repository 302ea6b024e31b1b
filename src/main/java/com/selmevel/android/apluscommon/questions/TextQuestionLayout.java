/*
 * Pins the case-study box to the width and height given at construction (90% and 80% of the
 * window, from the dialog). This gives the ScrollView inside a bounded height, so longer text
 * scrolls instead of growing the box.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout that always measures to a fixed size.
 */
class TextQuestionLayout extends LinearLayout {

	private final TextQuestionDialog owner;
	private final int width;
	private final int height;

	TextQuestionLayout(TextQuestionDialog owner, Context context, int width, int height) {
		super(context);
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// always measure to the fixed size
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}

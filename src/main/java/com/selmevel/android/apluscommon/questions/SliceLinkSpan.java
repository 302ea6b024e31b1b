/*
 * Shows a text slice's link when tapped, by starting an ACTION_VIEW activity with the link parsed
 * as a Uri through the context held since construction.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selmevel.android.vcelibrary.VSpan;

/**
 * Opens the link of a text slice.
 */
class SliceLinkSpan extends ClickableSpan {
	private final VSpan.Slice slice;
	private final Context context;

	SliceLinkSpan(VSpan.Slice slice, Context context) {
		this.slice = slice;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slice.getLink())));
	}
}

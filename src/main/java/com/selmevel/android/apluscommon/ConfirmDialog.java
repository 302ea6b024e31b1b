package com.selmevel.android.apluscommon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu of up to five options, each an icon and a text, under a two-line header. An option whose
 * icon is -1 is left out.
 */
public class ConfirmDialog extends Dialog {
	private final ConfirmDialogListener listener;
	private final String line1, line2;
	private final int[] icons, texts;

	public ConfirmDialog(Context context, ConfirmDialogListener listener, String line1, String line2, int[] icons, int[] texts) {
		super(context, R.style.Dialog_Alert);
		this.listener = listener;
		this.line1 = line1;
		this.line2 = line2;
		this.icons = icons;
		this.texts = texts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		for (String line : new String[] { line1, line2 }) {
			TextView header = new TextView(getContext());
			header.setText(line);
			layout.addView(header);
		}
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] == -1)
				continue;
			TextView option = new TextView(getContext());
			option.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
			option.setCompoundDrawablePadding(16);
			option.setPadding(0, 16, 0, 16);
			option.setText(texts[i]);
			final int index = i;
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onOptionSelected(ConfirmDialog.this, index);
				}
			});
			layout.addView(option);
		}
		setContentView(layout);
	}
}

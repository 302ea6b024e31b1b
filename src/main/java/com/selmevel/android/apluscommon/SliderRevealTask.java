/*
 * Runs when the slider calls show. It removes the scroll view's touch listener, makes the spinner
 * visible if it was invisible, shows the start button and gives the slider handle the
 * slider_button background.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.selmevel.android.apluscommon.objects.SliderListener;

class SliderRevealTask implements SliderListener {
	
	final StartActivityBase activity;
	
	private final Spinner spinner;
	private final Button button;
	
	SliderRevealTask(StartActivityBase activity, Spinner spinner, Button button) {
		this.activity=activity;
		this.spinner=spinner;
		this.button=button;
	}

	@Override
	public void show() {
		((ScrollView) activity.findViewById(R.id.startvce_scroll)).setOnTouchListener(null);
		if (spinner.getVisibility()==View.INVISIBLE) spinner.setVisibility(View.VISIBLE);					
		this.button.setVisibility(View.VISIBLE);
		Button btn=(Button) activity.findViewById(R.id.handle);
		btn.setBackgroundResource(R.drawable.slider_button);
	}

}

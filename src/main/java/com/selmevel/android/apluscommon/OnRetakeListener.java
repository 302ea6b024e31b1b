package com.selmevel.android.apluscommon;

/**
 * Told when the retake button of a history row is tapped.
 */
public interface OnRetakeListener {
	public void onRetake(int position);
}

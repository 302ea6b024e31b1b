/*
 * Lets a list adapter report which row's review control was pressed, by position.
 */
package com.selmevel.android.apluscommon;

public interface ReviewCallback {
	
	public void onReviewRequested(int position);

}

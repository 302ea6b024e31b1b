/*
 * Passes the row position stored as an Integer in the clicked view's tag to the adapter's review
 * callback.
 */
package com.selmevel.android.apluscommon;

import android.view.View;

class ReviewClickListener implements View.OnClickListener {
	
	final StatesAdapter adapter;
	
	ReviewClickListener(StatesAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
	    adapter.callback.onReviewRequested(((Integer) v.getTag()).intValue());		
	}

}

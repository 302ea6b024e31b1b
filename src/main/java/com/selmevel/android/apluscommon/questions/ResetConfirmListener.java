/*
 * Carries out the confirmed reset. It clears the answers, sets heading and node selection to index
 * 0, re-expands the tree, restores the collapse button, redraws both lists and shows a short
 * toast.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion4;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final ResetClickListener listener;
	
	ResetConfirmListener(ResetClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		VQuestion4 vq = (VQuestion4)listener.question.getQuestion();
		
		vq.clearAnswers();
		vq.setHeading(0);
		vq.selectNode(0);
		
		// After a reset the tree is shown expanded, so the button must read collapse to match.
		listener.question.answerNodes.toggleShowOffspringOfAllNodes(true);//Expand the tree
		Button btnToggleCollapse = (Button) listener.question.rootView.findViewById(R.id.q4_collapse_btn);
		btnToggleCollapse.setText(R.string.q4_collapse_btn);
		btnToggleCollapse.setTag(false);
		
		// The lists are redrawn after the model changes so the view reflects the reset.
		listener.question.refreshLists();
		
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(listener.question.context, listener.question.context.getText(R.string.q4_toast_all_changes_removed), duration);
		toast.show();
	}
}

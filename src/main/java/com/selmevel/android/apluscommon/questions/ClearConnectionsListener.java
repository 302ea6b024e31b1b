package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion7;

import java.util.Iterator;

/**
 * Clears every connection that has a view, from the user's answer too, and puts all objects back
 * at user position 0,0.
 */
class ClearConnectionsListener implements DialogInterface.OnClickListener {
	final HelpClickListener2 helpListener;

	ClearConnectionsListener(HelpClickListener2 helpClickListener) {
		this.helpListener = helpClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final VQuestion7 question = (VQuestion7) helpListener.fragment.getQuestion();
		ConnectionItem connectionView;
		Iterator it_connection_iterator = helpListener.fragment.connectionViews.iterator();
		while (it_connection_iterator.hasNext()) {
			connectionView = (ConnectionItem) it_connection_iterator.next();
			// Only connections that have a view are removed from the model; in edit mode these are
			// the user's connections.
			question.getUserConnections().remove(connectionView.connection);
		}
		helpListener.fragment.connectionViews.clear();
		ObjectItem gapItem;
		Iterator it_object_iterator = helpListener.fragment.objectViews.iterator();
		while (it_object_iterator.hasNext()) {
			gapItem = (ObjectItem) it_object_iterator.next();
			gapItem.object.setUserPosition(0.0F, 0.0F);
		}
		helpListener.fragment.objectViews.clear();
		// Object views are rebuilt from the question after the positions are reset.
		Iterator it_object = question.getObjects().iterator();
		while (it_object.hasNext()) {
			helpListener.fragment.objectViews.add(new ObjectItem(helpListener.fragment, (VQuestion7.CObject) it_object.next()));
		}
		// Triggers CanvasImageView.onDraw, which redraws from the rebuilt lists.
		helpListener.fragment.canvasView.invalidate();
		Toast.makeText(helpListener.fragment.context, helpListener.fragment.context.getText(R.string.q7_toast_all_connections_deleted), Toast.LENGTH_SHORT).show();
	}
}

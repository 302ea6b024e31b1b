/*
 * Clears the user's work on a connection question when the dialog button it is attached to is
 * pressed. Each shown connection is removed from the question's user connections and the list is
 * emptied, each object's user position is reset to 0,0, and the object items are rebuilt from the
 * question's objects. The canvas is then invalidated so it repaints through drawOnCanvas, and a
 * short toast reports the deletion.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion7;

import java.util.Iterator;

class ClearConnectionsListener implements DialogInterface.OnClickListener {
	final ClearConnectionsClickListener clearListener;

	ClearConnectionsListener(ClearConnectionsClickListener clearListener) {
		this.clearListener = clearListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final VQuestion7 question = (VQuestion7) clearListener.fragment.getQuestion();
		ConnectionItem connectionView;
		Iterator it_connection_iterator = clearListener.fragment.connectionViews.iterator();
		while (it_connection_iterator.hasNext()) {
			connectionView = (ConnectionItem) it_connection_iterator.next();
			question.getUserConnections().remove(connectionView.connection);
		}
		clearListener.fragment.connectionViews.clear();
		ObjectItem gapItem;
		Iterator it_object_iterator = clearListener.fragment.objectViews.iterator();
		while (it_object_iterator.hasNext()) {
			gapItem = (ObjectItem) it_object_iterator.next();
			gapItem.object.setUserPosition(0.0F, 0.0F);
		}
		// Items are rebuilt rather than reused, and only after every position has been reset.
		clearListener.fragment.objectViews.clear();
		Iterator it_object = question.getObjects().iterator();
		while (it_object.hasNext()) {
			clearListener.fragment.objectViews.add(new ObjectItem(clearListener.fragment, (VQuestion7.CObject) it_object.next()));
		}
		clearListener.fragment.canvasView.invalidate();
		Toast.makeText(clearListener.fragment.context, clearListener.fragment.context.getText(R.string.q7_toast_all_connections_deleted), Toast.LENGTH_SHORT).show();
	}
}

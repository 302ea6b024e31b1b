package com.selmevel.android.apluscommon;

import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;

import com.selmevel.android.vcelibrary.ExamFiles;
import com.selmevel.android.vcelibrary.FileStore;

/**
 * A row dropped on another row of the exam list moves there. The rows show only some of the
 * exams, so both are placed by their number in the whole list.
 */
class RowDragListener implements View.OnDragListener {
	final ExamsAdapter adapter;

	RowDragListener(ExamsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_ENTERED:
				v.setBackgroundColor(Color.LTGRAY);
				break;
			case DragEvent.ACTION_DRAG_EXITED:
			case DragEvent.ACTION_DRAG_ENDED:
				v.setBackgroundColor(Color.TRANSPARENT);
				break;
			case DragEvent.ACTION_DROP:
				int target = (Integer) v.getTag();
				if (target >= 0 && target != adapter.dragSourcePosition) {
					int from = FileStore.readPackageInfo((String) adapter.entries.get(adapter.dragSourcePosition)).questionCount - 1;
					int to = FileStore.readPackageInfo((String) adapter.entries.get(target)).questionCount - 1;
					ExamFiles.moveTo(v.getContext(), from, to);
					adapter.callbacks.setFolder(adapter.folder);
				}
				break;
		}
		return true;
	}
}

/*
 * Wraps one item of a VQuestion4 for the answer tree. Most getters read live state from the
 * owner's question by the stored index, so no item data is copied here. The two lists hold per-row
 * data: the image type of each connector column and a list of indexes whose emptiness drives
 * isEmpty.
 */
package com.selmevel.android.apluscommon.questions;

import com.selmevel.android.vcelibrary.VQuestion4;

import java.util.ArrayList;

class AnswerItem {
	private int index;
	
	ArrayList<Integer> indexes, imageTypes;
	final ShowQuestion4 owner;
	
	AnswerItem(ShowQuestion4 owner, int index) {
		this.owner = owner;
		indexes = new ArrayList<Integer>();
		imageTypes = new ArrayList<Integer>();
		this.index = index;
	}
	
	/**
	 * Each accessor casts getQuestion() to VQuestion4 on every call, so the owner's question must
	 * be a VQuestion4.
	 */
	final int getType() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).getType();
	}
	
	final String getText() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).getText();
	}
	
	final int getRank() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).getRank();
	}
	
	final boolean isHighlighted() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).isHighlighted();
	}
	
	final boolean isEmpty() {
		return indexes.size() == 0;
	}
	
	final boolean isMarked() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).isMarked();
	}
	
	final boolean hasAnswer() {
		return ((VQuestion4)owner.getQuestion()).hasAnswer(index);
	}
	
	/**
	 * Only a rank of -1 counts as unanswered; any other rank, including 0, counts as answered.
	 */
	final boolean isUnanswered() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).getRank() == -1;
	}
	
	final boolean isChecked() {
		return ((VQuestion4)owner.getQuestion()).getItem(index).isChecked();
	}
	
	final int imageTypeAt(int i) {
		return this.imageTypes.get(i);
	}
	
	int indexAt(int i) {
		return this.indexes.get(i);
	}
	
	/**
	 * clear and setChecked change the question's item directly, so callers must refresh the lists
	 * afterwards to show the change.
	 */
	final void clear() {
		((VQuestion4)owner.getQuestion()).clearItem(index);
	}
	
	void setChecked(boolean checked) {
		((VQuestion4)owner.getQuestion()).getItem(index).setChecked(checked);
	}
}

/*
 * A letter cell that, after each layout, reports its top offset to the owner so every answer
 * cell's top padding matches it. It also saves the value for later views of this kind.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class CheckPaddingView extends TextView {
	final CheckQuestionView owner;
	
	CheckPaddingView(CheckQuestionView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// align every answer text with the letter's top offset and remember it
		if (owner.topPadding != top) {
			owner.topPadding = top;
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
			// onBeforeContent reads this key, so the next view starts from the last measured
			// offset instead of the default 6.
			sharedPrefs.edit().putInt("ShowQuestions1_top_padding", top).commit();
			// The parent is the TableRow and its parent is the TableLayout.
			TableLayout tableLayout = (TableLayout) getParent().getParent();
			int rowCount = tableLayout.getChildCount();
			for (int i = 0; i < rowCount; i++) {
				TableRow tr = (TableRow) tableLayout.getChildAt(i);
				int colCount = tr.getChildCount();
				for (int j = 0; j < colCount; j++) {
					// Only the answer cells are LinearLayouts, so the checkbox and letter cells
					// are skipped.
					if (tr.getChildAt(j) instanceof LinearLayout) {
						LinearLayout ll = (LinearLayout) tr.getChildAt(j);
						ll.setPadding(0, owner.topPadding, 0, 16);
					}
				}
			}
			tableLayout.invalidate();
		}
	}
}

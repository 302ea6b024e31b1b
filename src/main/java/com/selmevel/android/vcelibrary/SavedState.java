/*
 * Plain public fields with no logic; counts start at 0, flags false and sectionNr null until
 * StateLoadTask fills them.
 */
package com.selmevel.android.vcelibrary;

/**
 * The settings of a history record, read back by StateLoadTask.
 */
public class SavedState {
	public int examNr, setletNr, indexCount, count, rangeStart, rangeNumber, correctCount, wrongCount;
	public int[] sectionNr;
	public boolean forwardOnly, allowSolution, allowCalculator, allowReview, showTimer, alwaysWithSolution;
}

/*
 * Plain public fields with no logic; counts start at 0, flags false and sectionNr null.
 */
package com.selmevel.android.vcelibrary;

/**
 * The settings and position read back from a saved state file.
 */
public class ExamState {
	public int examNr, setletNr, count, curPosition, rangeStart, rangeNumber;
	public int[] sectionNr;
	public boolean backwardsDisabled, allowSolution, allowCalculator, allowReview, showTimer, alwaysWithSolution;
}

/*
 * Scores a single-answer choice question: the first checked choice decides, and with no choice
 * checked the question is not scored.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;

/**
 * Question type 0: one choice is checked with Choice.select(); scored when it is a correct one.
 */
public final class VQuestion0 extends VChoiceQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	VQuestion0(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 0;
	}

	@Override
	public boolean isScored()
	{
		for (Choice choice : mChoices)
			if (choice.isChecked())
				return choice.isCorrect();

		return false;
	}
}

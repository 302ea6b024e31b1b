/*
 * Scores a multiple-answer choice question by comparing each choice's checked state with its
 * correct state.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;

/**
 * Question type 1: any choices are checked with Choice.setChecked(); scored when the checked ones
 * are exactly the correct ones.
 */
public final class VQuestion1 extends VChoiceQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	VQuestion1(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 1;
	}

	@Override
	public boolean isScored()
	{
		for (Choice choice : mChoices)
			if (choice.isChecked() != choice.isCorrect())
				return false;

		// Every choice already matches at this point, so this only rejects a question that was
		// left unanswered.
		return isAnswered();
	}
}

/*
 * Parses the shared part of the choice questions in file order and keeps the choices with their
 * correct and checked flags. Each Choice remembers its original index, so shuffleChoices can
 * restore the file order before shuffling and the saved state stores checks by original index
 * whatever order is shown. Choice is an inner class: select and setChecked update the sibling
 * choices and the question's mIsAnswered.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * What the single choice (type 0) and multiple choice (type 1) questions share. Their record:
 * header, record (int n, n &times; boolean correct), n &times; VSpan content, the exhibits,
 * parseDescriptions, boolean case study and, when set, string case study title and VSpan.
 */
public abstract class VChoiceQuestion extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The order shown to the user; shuffleChoices reorders it in place.
	 */
	final ArrayList<Choice> mChoices = new ArrayList<Choice>();
	private String mCaseStudyTitle;
	private VSpan mCaseStudy;

	VChoiceQuestion(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		// This record holds the count and the correct flags, in file order.
		DecodingReader r = new DecodingReader(v);
		int n = r.readInt();

		for (int i = 0; i < n; i++)
			mChoices.add(new Choice(i, r.readBoolean()));

		// Any further bytes of the record are ignored; the outer reader already stands after the
		// whole record.
		r.skipPending();

		// One VSpan per choice, read in file order, so this must happen before any shuffle.
		for (Choice choice : mChoices)
			choice.mContent = new VSpan(d, v);

		// Exhibits, then the two description spans, then the case-study flag, as the file stores
		// them; reading out of order would misparse everything after.
		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);

		if (v.readBoolean())
		{
			mCaseStudyTitle = v.readPrefixedString();
			mCaseStudy = new VSpan(d, v);
		}
	}

	/**
	 * Puts the choices back in their original order, then shuffles them.
	 */
	void shuffleChoices(Comparator<Choice> originalOrder)
	{
		// Sorting first makes each shuffle start from the file order, whatever earlier shuffles
		// did.
		Collections.sort(mChoices, originalOrder);
		Collections.shuffle(mChoices);
	}

	/**
	 * The checked flags are kept in the original order, so a state still fits after a shuffle.
	 */
	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		// The stored count may differ from the current choices: missing flags count as unchecked
		// and extra ones are ignored.
		boolean[] checked = new boolean[in.readInt()];

		for (int i = 0; i < checked.length; i++)
			checked[i] = in.readBoolean();

		// Example: stored flags false, true, false check the choice with originalIndex 1, wherever
		// it now sits.
		for (Choice choice : mChoices)
			choice.mChecked = choice.originalIndex < checked.length && checked[choice.originalIndex];
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		// originalIndex runs 0 to n-1, so each slot is filled once whatever the shown order.
		boolean[] checked = new boolean[mChoices.size()];

		for (Choice choice : mChoices)
			checked[choice.originalIndex] = choice.mChecked;

		// Count, then flags, after the base fields: the layout readState expects.
		out.writeInt(checked.length);

		for (boolean b : checked)
			out.writeBoolean(b);
	}

	public final int getChoiceCount()
	{
		return mChoices.size();
	}

	public final Choice getChoice(int i)
	{
		return mChoices.get(i);
	}

	public final boolean hasCaseStudy()
	{
		return mCaseStudy != null;
	}

	public final VSpan getCaseStudy()
	{
		return mCaseStudy;
	}

	public final String getCaseStudyTitle()
	{
		return mCaseStudyTitle;
	}

	public final class Choice implements Serializable
	{
		private static final long serialVersionUID = 1L;

		final int originalIndex;
		private final boolean mCorrect;
		private boolean mChecked;
		private VSpan mContent;

		Choice(int index, boolean correct)
		{
			originalIndex = index;
			mCorrect = correct;
		}

		public boolean isChecked()
		{
			return mChecked;
		}

		public boolean isCorrect()
		{
			return mCorrect;
		}

		public VSpan getContent()
		{
			return mContent;
		}

		/**
		 * Checks this choice alone (single choice).
		 */
		public void select()
		{
			// Unchecks every other choice.
			for (Choice choice : mChoices)
				choice.mChecked = choice == this;

			// Set even when the same choice is selected again.
			mIsAnswered = true;
		}

		public void setChecked(boolean checked)
		{
			mChecked = checked;

			// Answered holds while any choice is checked. Example: with only A checked,
			// setChecked(false) on A leaves mIsAnswered false.
			mIsAnswered = false;
			for (Choice choice : mChoices)
				mIsAnswered |= choice.mChecked;
		}
	}
}

package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 5: the user builds an ordered list of choice indexes in mUserAnswers, which is
 * compared with mAnswers.
 */
public final class VQuestion5 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = -739764295798142947L;

	private ChoiceTitleNames mChoiceTitleNames;
	private Answers mAnswers;
	private String mAnswerChoicesTitle;
	private String mOrderedListTitle;
	private boolean mOrderIsImportant;
	private boolean mReorderOnly;

	private ArrayList mUserAnswers;
	private int mUserFocusedAnswer = -1, mUserFocusedChoice = -1;

	VQuestion5(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mUserAnswers = new ArrayList();
		mQuestionType = 5;

		switch (Vce.loadState)
		{
			case 2:
			case 20:
			{
				v.skip(v.readSize());

				DecodingReader r = new DecodingReader(v);
				byte[] buffer = r.readBytes((int) r.getRemaining());
				r.skipPending();

				// Store the group count XOR-ed with the first four bytes, then bytes 1 to 3 of each following group
				if (vce > 4)
				{
					// Example: a 20-byte buffer gives n = 4. Bytes 0-3 get n XOR buffer[0..3],
					// then bytes 5-7, 9-11, 13-15 and 17-19 are copied unchanged.
					int n = (buffer.length - 4) / 4;

					d.storeByte(0, (byte) ((n & 0xFF) ^ buffer[0]));
					d.storeByte(0 + 1, (byte) (((n >> 8) & 0xFF) ^ buffer[1]));
					d.storeByte(0 + 2, (byte) (((n >> 16) & 0xFF) ^ buffer[2]));
					d.storeByte(0 + 3, (byte) (((n >> 24) & 0xFF) ^ buffer[3]));

					for (int i = 0; i < n; i++)
					{
						d.storeByte(5 + i * 4, buffer[5 + i * 4]);
						d.storeByte(6 + i * 4, buffer[6 + i * 4]);
						d.storeByte(7 + i * 4, buffer[7 + i * 4]);
					}
				}

				if (nrOfExhibits > 0)
					v.skip(v.readSize());

				v.skip(1);
				v.skip(v.readSize());
				v.skip(v.readSize());
				parseDescriptions(d, v, dat, q, vce);
				v.skip(2);
				break;
			}

			case 3:
				v.skip(v.readSize());
				v.skip(v.readSize());

				if (nrOfExhibits > 0)
					v.skip(v.readSize());

				v.skip(1);

				v.skip(v.readSize());
				v.skip(v.readSize());

				parseDescriptions(d, v, dat, q, vce);

				v.skip(2);
				break;

			default:
				mChoiceTitleNames = new ChoiceTitleNames(this, v);
				mAnswers = new Answers(this, v);
				mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
				v.skip(1);
				mAnswerChoicesTitle = v.readPrefixedString();
				mOrderedListTitle = v.readPrefixedString();
				parseDescriptions(d, v, dat, q, vce);
				mOrderIsImportant = v.readBoolean();
				mReorderOnly = v.readBoolean();

				// A reorder-only question starts with every choice in order 0..n-1. resetAnswers
				// relies on this when it overwrites each slot.
				if (mReorderOnly)
					for (int i = 0; i < mChoiceTitleNames.size(); i++)
						mUserAnswers.add(i);

				break;
		}
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		mUserFocusedAnswer = in.readInt();
		mUserFocusedChoice = in.readInt();

		// The layout is a count, then that many ints, matching writeState.
		int n = in.readInt();

		if (mUserAnswers != null)
			mUserAnswers.clear();
		else
			mUserAnswers = new ArrayList();

		for (int i = 0; i < n; i++)
			mUserAnswers.add(in.readInt());
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		out.writeInt(mUserFocusedAnswer);
		out.writeInt(mUserFocusedChoice);

		out.writeInt(mUserAnswers.size());

		for (Object userAnswer : mUserAnswers)
			out.writeInt((Integer) userAnswer);
	}

	@Override
	public boolean isAnswered()
	{
		// A reorder-only list always holds every choice, so its size says nothing. Only a real
		// move, through mIsAnswered, counts.
		if (!mReorderOnly && mUserAnswers.size() > 0)
			return true;
		else if (mReorderOnly && mIsAnswered)
			return true;

		return false;
	}

	@Override
	public final boolean isScored()
	{
		if (mAnswers.size() == mUserAnswers.size())
		{
			if (mOrderIsImportant || mReorderOnly)
			{
				for (int i = 0; i < mAnswers.size(); i++)
					if (((Integer) mAnswers.get(i)).intValue() != ((Integer) mUserAnswers.get(i)).intValue())
						return false;

				return true;
			}
			else
			{
				// Without order, the counts must match and every user choice must appear somewhere
				// in mAnswers.
				for (int i = 0; i < mAnswers.size(); i++)
					if (!mAnswers.contains((Integer) mUserAnswers.get(i)))
						return false;

				return true;
			}
		}

		return false;
	}

	public final String getChoicesTitle()
	{
		return mAnswerChoicesTitle;
	}

	public final String getChoice(int i)
	{
		return (String) mChoiceTitleNames.get(i);
	}

	public final String getChoiceTitleForAnswer(int i)
	{
		return (String) mChoiceTitleNames.get((Integer) mUserAnswers.get(i));
	}

	public final String getAnswersTitle()
	{
		return mOrderedListTitle;
	}

	public final boolean isReorder()
	{
		return mReorderOnly;
	}

	public final int getChoiceCount()
	{
		return mChoiceTitleNames.size();
	}

	public final int getAnswerCount()
	{
		return mAnswers.size();
	}

	public final Answers getCorrectAnswers()
	{
		return mAnswers;
	}

	public final int getUserAnswerCount()
	{
		return mUserAnswers.size();
	}

	public final int getUserAnswer(int i)
	{
		return (Integer) mUserAnswers.get(i);
	}

	public final ArrayList getUserAnswers()
	{
		return mUserAnswers;
	}

	/**
	 * Example with five choices and answers [1, 3]: addAnswer(4) focuses choice 2, the nearest
	 * free one below. With [1, 2], addAnswer(0) finds nothing below, so after adding it focuses 3,
	 * the first free choice.
	 */
	public final void addAnswer(int choiceId)
	{
		mUserFocusedAnswer = choiceId;

		// Walk all possible answers and set mUserFocusedChoice to the
		// previous unselected one
		mUserFocusedChoice = -1;

		for (int i = choiceId - 1; i >= 0; i--)
			if (!mUserAnswers.contains(i))
			{
				mUserFocusedChoice = i;
				break;
			}

		// Add the new answer
		mUserAnswers.add(choiceId);

		// If we didn't find a previous unselected one, walk all answers and
		// find the very first unselected one
		if (mUserFocusedChoice == -1 && mUserAnswers.size() < mChoiceTitleNames.size())
			for (int i = 0; i < mChoiceTitleNames.size(); i++)
				if (!mUserAnswers.contains(i))
				{
					mUserFocusedChoice = i;
					break;
				}
	}

	/**
	 * If choiceId is not in the list, nothing is removed and focus falls back to the first answer,
	 * or -1 when the list is empty.
	 */
	public final void removeAnswer(int choiceId)
	{
		// Focus the removed choice and the answer before it
		mUserFocusedChoice = choiceId;
		mUserFocusedAnswer = -1;

		for (int i = 0; i < mUserAnswers.size(); i++)
			if ((Integer) mUserAnswers.get(i) == choiceId)
			{
				if (i > 0)
					mUserFocusedAnswer = (Integer) mUserAnswers.get(i - 1);

				// remove(int) removes by position here, not by value.
				mUserAnswers.remove(i);
				break;
			}

		// If no previous answer got the focus, focus the first one
		if (mUserFocusedAnswer == -1 && mUserAnswers.size() > 0)
			mUserFocusedAnswer = (Integer) mUserAnswers.get(0);
	}

	/**
	 * If afterChoiceId is absent, indexOf returns -1 and the choice is inserted at the front.
	 */
	public final void insertAnswer(int choiceId, int afterChoiceId)
	{
		mUserFocusedAnswer = choiceId;

		// Walk all possible answers and set mUserFocusedChoice to the
		// previous unselected one
		mUserFocusedChoice = -1;

		for (int i = choiceId - 1; i >= 0; i--)
			if (!mUserAnswers.contains(i))
			{
				mUserFocusedChoice = i;
				break;
			}

		// Find the insert position
		int i = mUserAnswers.indexOf(afterChoiceId);

		// Insert it in the user answers
		mUserAnswers.add(i + 1, choiceId);

		// If we didn't find a previous unselected one, walk all answers and
		// find the very first unselected one
		if (mUserFocusedChoice == -1 && mUserAnswers.size() < mChoiceTitleNames.size())
			for (i = 0; i < mChoiceTitleNames.size(); i++)
				if (!mUserAnswers.contains(i))
				{
					mUserFocusedChoice = i;
					break;
				}
	}

	/**
	 * Equal ids only move the focus. The target index is looked up on the list before the removal,
	 * and the (Object) cast makes remove work by value rather than position.
	 */
	public final void moveAnswer(int choiceId, int beforeChoiceId)
	{
		if (choiceId == beforeChoiceId)
			mUserFocusedAnswer = choiceId;
		else
		{
			// Find the insert position
			int i = mUserAnswers.indexOf(beforeChoiceId);

			// Remove from user answers
			mUserAnswers.remove((Object) choiceId);

			// Insert it in the user answers
			mUserAnswers.add(i, choiceId);

			// Focus the moved answer
			mUserFocusedAnswer = choiceId;

			if (mReorderOnly)
				mIsAnswered = true;
		}
	}

	public final void resetAnswers()
	{
		// set(i, i) needs the list to already hold every choice, which the constructor ensures for
		// reorder-only questions.
		if (mReorderOnly)
		{
			mUserFocusedAnswer = 0;

			for (int i = 0; i < mChoiceTitleNames.size(); i++)
				mUserAnswers.set(i, i);

			mIsAnswered = false;
		}
		else
		{
			mUserFocusedAnswer = -1;

			// An existing choice focus is kept; otherwise the first choice gets focus.
			if (mUserFocusedChoice == -1)
				mUserFocusedChoice = 0;

			mUserAnswers.clear();
		}
	}

	public final void setUserFocusedAnswer(int focusedAnswer)
	{
		mUserFocusedAnswer = focusedAnswer;
	}

	public final int getUserFocusedAnswer()
	{
		return mUserFocusedAnswer;
	}

	public final void setUserFocusedChoice(int userFocusedChoice)
	{
		mUserFocusedChoice = userFocusedChoice;
	}

	public final int getUserFocusedChoice()
	{
		return mUserFocusedChoice;
	}

	/**
	 * Titles are indexed by choice id, and mUserAnswers holds indexes into this list.
	 */
	public static final class ChoiceTitleNames extends ArrayList implements Serializable
	{
		private static final long serialVersionUID = 1928069150140825764L;

		final VQuestion5 owner;

		ChoiceTitleNames(VQuestion5 _owner, ScrambledReader r)
		{
			super(0);
			owner = _owner;

			DecodingReader d = new DecodingReader(r);
			int n = d.readInt();
			ensureCapacity((int) Math.min(n, d.getRemaining()));

			for (int i = 0; i < n; i++)
				add(d.readPrefixedString());

			d.skipPending();
		}
	}

	public static final class Answers extends ArrayList implements Serializable
	{
		private static final long serialVersionUID = 7521520951933505388L;

		final VQuestion5 owner;

		Answers(VQuestion5 _owner, ScrambledReader r)
		{
			super(0);
			owner = _owner;

			DecodingReader d = new DecodingReader(r);
			int n = d.readInt();
			// Capped by the bytes left, so a bad count does not over-allocate. A negative count leaves
			// the list empty.
			ensureCapacity((int) Math.min(n, d.getRemaining()));

			for (int i = 0; i < n; i++)
				add(d.readInt());

			d.skipPending();
		}
	}
}

/*
 * Base of every question type. Its constructor reads only the shared header record; each subclass
 * then reads its own record, then the exhibits using nrOfExhibits, then calls parseDescriptions,
 * in that stream order. Saved progress goes through readState and writeState, which subclasses
 * extend by calling super first so both sides keep the same field order. The wrong-answer counter
 * travels separately through readCounters and writeCounters. Scoring is left to isScored, and
 * tallyAnswer turns a failed score into one more wrong answer.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The part every question type shares: the header record (section number, section name, number
 * of exhibits), the description and explanation, the user's marks and notes, the state that
 * saved states keep and the wrong-answer counter that FileStore keeps in qcount.
 */
public abstract class VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set by each subclass constructor to its own type number.
	 */
	int mQuestionType;
	int nrOfExhibits;
	VExhibits mQuestionExhibits;
	boolean mIsAnswered;

	private final int mQuestionNr;
	private final int mSectionNr;
	private final String mSectionName;
	private VSpan mDescription, mExplanation;
	private boolean mFlagged, mMarked;
	private String mUserNotes = "";
	/**
	 * Kept across tests through the counters stream, not the state stream.
	 */
	private int mWrongCount;

	/**
	 * @param dat the exam's index
	 * @param q the question's number in its exam, from 0
	 * @param vce the file's version
	 */
	VQuestion(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		mQuestionNr = q;

		DecodingReader r = new DecodingReader(v);
		mSectionNr = r.readInt();
		mSectionName = r.readPrefixedString();
		nrOfExhibits = r.readInt();
		// Skips what is left of the header record so the stream sits at the start of the
		// subclass's record.
		r.skipPending();
	}

	/**
	 * Reads the question text and the explanation.
	 */
	void parseDescriptions(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		mDescription = new VSpan(d, v);
		mExplanation = new VSpan(d, v);
	}

	/**
	 * Must read the same fields in the same order that writeState writes them; mFlagged is not
	 * part of the saved state.
	 */
	void readState(ObjectInputStream in) throws IOException
	{
		mIsAnswered = in.readBoolean();
		mMarked = in.readBoolean();
		mUserNotes = in.readUTF();
	}

	void writeState(ObjectOutputStream out) throws IOException
	{
		out.writeBoolean(mIsAnswered);
		out.writeBoolean(mMarked);
		out.writeUTF(mUserNotes);
	}

	void readCounters(ObjectInputStream in) throws IOException
	{
		mWrongCount = in.readInt();
	}

	void writeCounters(ObjectOutputStream out) throws IOException
	{
		out.writeInt(mWrongCount);
	}

	/**
	 * Counts the question as wrong when it is not scored at the end of a test.
	 */
	public void tallyAnswer()
	{
		if (!isScored())
			mWrongCount++;
	}

	public int getWrongCount()
	{
		return mWrongCount;
	}

	public abstract boolean isScored();

	public boolean isAnswered()
	{
		return mIsAnswered;
	}

	public boolean isFlagged()
	{
		return mFlagged;
	}

	public void setFlagged(boolean flagged)
	{
		mFlagged = flagged;
	}

	public boolean isMarked()
	{
		return mMarked;
	}

	public void setMarked(boolean marked)
	{
		mMarked = marked;
	}

	public String getUserNotes()
	{
		return mUserNotes;
	}

	public void setUserNotes(String notes)
	{
		mUserNotes = notes == null ? "" : notes;
	}

	public VSpan getDescription()
	{
		return mDescription;
	}

	public VSpan getExplanation()
	{
		return mExplanation;
	}

	public VExhibits getExhibits()
	{
		return mQuestionExhibits;
	}

	public int getQuestionNr()
	{
		return mQuestionNr;
	}

	public int getQuestionType()
	{
		return mQuestionType;
	}

	public String getSectionName()
	{
		return mSectionName;
	}

	public int getSectionNr()
	{
		return mSectionNr;
	}
}

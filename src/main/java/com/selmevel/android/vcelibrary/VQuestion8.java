/*
 * Holds a fill-in question whose accepted answers are read as a list of blanks; the user's text is
 * kept separately and saved after the base state.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 8: a typed answer, scored when it matches one of the accepted blanks, ignoring
 * case and the spaces around it. Record: header, record (int n, n &times; string blank), the
 * exhibits, parseDescriptions.
 */
public final class VQuestion8 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ArrayList<String> mBlanks = new ArrayList<String>();
	private String mUserAnswer = "";

	VQuestion8(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 8;

		DecodingReader r = new DecodingReader(v);
		int n = r.readInt();

		for (int i = 0; i < n; i++)
			mBlanks.add(r.readPrefixedString());

		r.skipPending();

		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		// Read after the base fields, matching writeState; the restored text does not recompute
		// mIsAnswered, which the base state already holds.
		mUserAnswer = in.readUTF();
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		out.writeUTF(mUserAnswer);
	}

	@Override
	public boolean isScored()
	{
		for (String blank : mBlanks)
			if (blank.trim().equalsIgnoreCase(mUserAnswer.trim()))
				return true;

		return false;
	}

	public int getBlankCount()
	{
		return mBlanks.size();
	}

	public String getBlank(int i)
	{
		return mBlanks.get(i);
	}

	public String getUserAnswer()
	{
		return mUserAnswer;
	}

	public void setUserAnswer(String answer)
	{
		mUserAnswer = answer == null ? "" : answer;
		// Whitespace-only text counts as unanswered: "  " leaves mIsAnswered false, while " x "
		// sets it.
		mIsAnswered = mUserAnswer.trim().length() > 0;
	}
}

/*
 * Builds one exam from the scrambled stream: a title record, then a count record, then that many
 * items. Each item is a setlet when the document is a case study and a plain question otherwise,
 * so the constructor fills only one of the two lists. A one-element questionNr array is passed to
 * every item reader, so each one sees the count where the previous one stopped. Section counts and
 * per-mille scores are not stored: each request works them out again with Vce.tally over
 * allQuestions().
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One exam of the document: its questions, or in a case study its setlets.
 */
public final class VExam implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mTitle;
	private final int mSectionCount;
	private final ArrayList<VQuestion> mQuestions = new ArrayList<VQuestion>();
	private final ArrayList<VSetLet> mSetLets = new ArrayList<VSetLet>();

	VExam(Vce d, ScrambledReader v, int examNr, ProgressListener l, int fileSize)
	{
		DecodingReader r = new DecodingReader(v);
		mTitle = r.readPrefixedString();
		r.skipPending();

		mSectionCount = d.getSectionCount();

		r = new DecodingReader(v);
		int n = r.readInt();
		r.skipPending();

		// Held in an array so each reader it is passed to can advance the same counter and the
		// next item continues from there.
		int[] questionNr = { 0 };

		for (int i = 0; i < n; i++)
			if (d.isCaseStudy())
				mSetLets.add(new VSetLet(d, v, examNr, questionNr, l, fileSize));
			else
				mQuestions.add(Vce.readQuestion(d, v, examNr, questionNr, l, fileSize));
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getExamName()
	{
		return mTitle;
	}

	public ArrayList<VQuestion> getQuestions()
	{
		return mQuestions;
	}

	public VQuestion getQuestion(int i)
	{
		return mQuestions.get(i);
	}

	public int getQuestionCount()
	{
		return mQuestions.size();
	}

	public int countQuestions()
	{
		return getQuestionCount();
	}

	public ArrayList<VSetLet> getSetLets()
	{
		return mSetLets;
	}

	public VSetLet getSetLet(int i)
	{
		return mSetLets.get(i);
	}

	public int getSetLetCount()
	{
		return mSetLets.size();
	}

	/**
	 * Every question, through the setlets in a case study.
	 */
	public ArrayList<VQuestion> allQuestions()
	{
		// Plain questions come first, then each setlet's questions in setlet order; the
		// constructor fills only one of the two sources.
		ArrayList<VQuestion> all = new ArrayList<VQuestion>(mQuestions);

		for (VSetLet setLet : mSetLets)
			all.addAll(setLet.getQuestions());

		return all;
	}

	/**
	 * The flagged questions of each section; index 0 is "no section".
	 */
	public int[] countQuestionsPerSection()
	{
		// Each call runs a full tally over allQuestions(); row 0 of the result holds the counts
		// and row 1 the scores.
		return Vce.tally(allQuestions(), mSectionCount)[0];
	}

	/**
	 * The per-mille score of each section's flagged questions.
	 */
	public int[] getSectionPercentages()
	{
		return Vce.tally(allQuestions(), mSectionCount)[1];
	}
}

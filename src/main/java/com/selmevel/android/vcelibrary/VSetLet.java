/*
 * Reads one case-study block from the exam stream in a fixed order. First a header comes through a
 * DecodingReader: the title, time limit, flag and the counts of exhibits, tabs and questions. Then
 * the heading span, the exhibits, each tab and each question are read straight from the
 * ScrambledReader. Tab and TabItem repeat the same pattern on a smaller scale: a header with a
 * title (and a count), then a span, then any children. Every field is set once in the
 * constructors, and the getters hand out the live lists rather than copies.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A case study block (setlet, testlet): a heading, study tabs, exhibits and its questions.
 */
public final class VSetLet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mTitle;
	private final int mTimeLimit;
	private final boolean mLet;
	private final VSpan mHeading;
	private final VExhibits mExhibits;
	private final Tabs mTabs = new Tabs();
	private final ArrayList<VQuestion> mQuestions = new ArrayList<VQuestion>();

	/**
	 * questionNr is a one-element counter shared with Vce.readQuestion, so the numbers of this
	 * block's questions continue from those read before it in the same exam; l and fileSize only
	 * feed the progress report.
	 */
	VSetLet(Vce d, ScrambledReader v, int examNr, int[] questionNr, ProgressListener l, int fileSize)
	{
		DecodingReader r = new DecodingReader(v);
		mTitle = r.readPrefixedString();
		mTimeLimit = r.readInt();
		mLet = r.readBoolean();
		int exhibits = r.readInt();
		int tabs = r.readInt();
		int questions = r.readInt();
		// All three counts must be read before skipPending, since everything after this point is
		// read from v by other constructors in stream order.
		r.skipPending();

		mHeading = new VSpan(d, v);
		mExhibits = new VExhibits(d, v, exhibits);

		for (int i = 0; i < tabs; i++)
			mTabs.add(new Tab(d, v));

		for (int i = 0; i < questions; i++)
			mQuestions.add(Vce.readQuestion(d, v, examNr, questionNr, l, fileSize));
	}

	public String getTitle()
	{
		return mTitle;
	}

	/**
	 * In minutes.
	 */
	public int getTimeLimit()
	{
		return mTimeLimit;
	}

	/**
	 * A real case study, shown with its heading and study pages before the questions.
	 */
	public boolean isLet()
	{
		return mLet;
	}

	public VSpan getHeading()
	{
		return mHeading;
	}

	public VExhibits getExhibits()
	{
		return mExhibits;
	}

	public Tabs getTabs()
	{
		return mTabs;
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

	public static final class Tabs extends ArrayList<Tab> implements Serializable
	{
		private static final long serialVersionUID = 1L;
	}

	public static final class Tab implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String mTitle;
		private final VSpan mSpan;
		private final ArrayList<TabItem> mItems = new ArrayList<TabItem>();

		Tab(Vce d, ScrambledReader v)
		{
			DecodingReader r = new DecodingReader(v);
			mTitle = r.readPrefixedString();
			int n = r.readInt();
			r.skipPending();

			mSpan = new VSpan(d, v);

			// A count of 0 gives a tab that holds only its span.
			for (int i = 0; i < n; i++)
				mItems.add(new TabItem(d, v));
		}

		public String getTitle()
		{
			return mTitle;
		}

		public VSpan getSpan()
		{
			return mSpan;
		}

		public ArrayList<TabItem> getItems()
		{
			return mItems;
		}

		public TabItem getItem(int i)
		{
			return mItems.get(i);
		}
	}

	public static final class TabItem implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String mTitle;
		private final VSpan mSpan;

		TabItem(Vce d, ScrambledReader v)
		{
			DecodingReader r = new DecodingReader(v);
			mTitle = r.readPrefixedString();
			r.skipPending();

			mSpan = new VSpan(d, v);
		}

		public String getTitle()
		{
			return mTitle;
		}

		public VSpan getSpan()
		{
			return mSpan;
		}
	}
}

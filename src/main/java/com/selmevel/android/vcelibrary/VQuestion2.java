/*
 * Holds a drag-and-drop question whose rects all sit in one Rects list: choice rects are the
 * sources and the rest are targets. Each Rect keeps its correct piece and the user's current
 * piece. Once the rects are read, resetAnswers puts every piece back on its own choice rect. The
 * exhibits, the descriptions and the background image, which FileStore stores, follow in the
 * stream. Saved state adds one int per rect, in list order.
 */
package com.selmevel.android.vcelibrary;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 2: pieces of a background image (the choice rects) are dragged onto target rects
 * of their group. Scored when every target holds its correct piece (getAnswer), or none where it
 * has none. Record: header, record (boolean multiple instance, int n, n &times; (int x, y, width,
 * height, boolean choice, int group, int correct piece or -1)), the exhibits, parseDescriptions,
 * the background image.
 */
public final class VQuestion2 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final boolean mMultipleInstance;
	private final Rects mRects = new Rects();
	private final String mBackgroundImageName;

	VQuestion2(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 2;

		DecodingReader r = new DecodingReader(v);
		mMultipleInstance = r.readBoolean();
		int n = r.readInt();

		for (int i = 0; i < n; i++)
			mRects.add(new Rect(r));

		r.skipPending();
		// Runs after all rects exist, since a choice rect's piece is its own index in the list.
		mRects.resetAnswers();

		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);
		// The image bytes follow the descriptions and are prefixed by their size.
		mBackgroundImageName = FileStore.writeStreamInRoot(v, v.readSize());
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		for (Rect rect : mRects)
			rect.mUserAnswer = in.readInt();
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		for (Rect rect : mRects)
			out.writeInt(rect.mUserAnswer);
	}

	@Override
	public boolean isAnswered()
	{
		// Only target rects count; after resetAnswers the choice rects hold their own pieces, so
		// they are skipped.
		for (Rect rect : mRects)
			if (!rect.mChoice && rect.mUserAnswer >= 0)
				return true;

		return false;
	}

	@Override
	public boolean isScored()
	{
		for (Rect rect : mRects)
			if (!rect.mChoice && Math.max(rect.mUserAnswer, -1) != Math.max(rect.mAnswer, -1))
				return false;

		return true;
	}

	public Bitmap getBackgroundImage()
	{
		return FileStore.loadBitmap(mBackgroundImageName);
	}

	public String getBackgroundImageName()
	{
		return mBackgroundImageName;
	}

	public boolean isMultipleInstance()
	{
		return mMultipleInstance;
	}

	public Rects getRects()
	{
		return mRects;
	}

	public Rect getRect(int i)
	{
		return mRects.get(i);
	}

	public int getRectCount()
	{
		return mRects.size();
	}

	public int getAnswerCount()
	{
		return mRects.size();
	}

	/**
	 * The piece that belongs on rect i, below 0 for none.
	 */
	public int getAnswer(int i)
	{
		return mRects.get(i).mAnswer;
	}

	public static final class Rects extends ArrayList<Rect> implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Each choice rect holds its own piece again, every other rect none.
		 */
		public void resetAnswers()
		{
			for (int i = 0; i < size(); i++)
				get(i).mUserAnswer = get(i).mChoice ? i : -1;
		}
	}

	public static final class Rect implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final int mX, mY, mWidth, mHeight, mGroupIndex, mAnswer;
		private final boolean mChoice;
		/**
		 * Index of the choice rect whose piece the user placed here, or -1 for none.
		 */
		int mUserAnswer = -1;

		Rect(DecodingReader r)
		{
			mX = r.readInt();
			mY = r.readInt();
			mWidth = r.readInt();
			mHeight = r.readInt();
			mChoice = r.readBoolean();
			mGroupIndex = r.readInt();
			mAnswer = r.readInt();
		}

		public int getX()
		{
			return mX;
		}

		public int getY()
		{
			return mY;
		}

		public int getWidth()
		{
			return mWidth;
		}

		public int getHeight()
		{
			return mHeight;
		}

		public boolean isChoice()
		{
			return mChoice;
		}

		public int getGroupIndex()
		{
			return mGroupIndex;
		}

		public int getUserAnswer()
		{
			return mUserAnswer;
		}

		public void setUserAnswer(int answer)
		{
			mUserAnswer = answer;
		}
	}
}

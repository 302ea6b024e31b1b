/*
 * Holds a hot-spot question. Each area's rectangle and its correct flag are read as a pair into
 * two parallel lists, and mAnswerSet keeps the user's marks at the same indices. Taps go through
 * toggleHotArea, which flips the mark of the area under the point. Saved state is one boolean per
 * area, in index order.
 */
package com.selmevel.android.vcelibrary;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 9: areas of an image are marked by tapping them. Scored when the marked areas
 * are exactly the correct ones. Record: header, record (int n, n &times; (int x1, y1, x2, y2,
 * boolean correct)), the exhibits, parseDescriptions, the background image.
 */
public final class VQuestion9 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final HotAreas mHotAreas = new HotAreas();
	private final HotAreaAnswers mHotAreaAnswers = new HotAreaAnswers();
	private final boolean[] mAnswerSet;
	private final String mBackgroundImageName;

	VQuestion9(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 9;

		DecodingReader r = new DecodingReader(v);
		int n = r.readInt();

		for (int i = 0; i < n; i++)
		{
			mHotAreas.add(new HotArea(r));
			mHotAreaAnswers.add(r.readBoolean());
		}

		r.skipPending();
		// Sized from the record's count, so readState, writeState and isScored all rely on it
		// having exactly one entry per area.
		mAnswerSet = new boolean[n];

		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);
		mBackgroundImageName = FileStore.writeStreamInRoot(v, v.readSize());
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		// Reads exactly one boolean per area, mirroring writeState.
		for (int i = 0; i < mAnswerSet.length; i++)
			mAnswerSet[i] = in.readBoolean();
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		for (boolean set : mAnswerSet)
			out.writeBoolean(set);
	}

	@Override
	public boolean isAnswered()
	{
		for (boolean set : mAnswerSet)
			if (set)
				return true;

		return false;
	}

	@Override
	public boolean isScored()
	{
		for (int i = 0; i < mAnswerSet.length; i++)
			if (mAnswerSet[i] != mHotAreaAnswers.get(i))
				return false;

		return true;
	}

	public Bitmap getBackgroundImage()
	{
		return FileStore.loadBitmap(mBackgroundImageName);
	}

	public HotAreas getHotAreas()
	{
		return mHotAreas;
	}

	/**
	 * Whether each area is a correct one.
	 */
	public HotAreaAnswers getHotAreaAnswers()
	{
		return mHotAreaAnswers;
	}

	public boolean isAnswerSet(int i)
	{
		return mAnswerSet[i];
	}

	/**
	 * Toggles the first area that holds the point, in image pixels.
	 */
	public void toggleHotArea(int x, int y)
	{
		for (int i = 0; i < mHotAreas.size(); i++)
		{
			HotArea area = mHotAreas.get(i);

			// Bounds are half-open: with area (10, 10, 20, 20), the point (19, 15) hits but (20,
			// 15) misses. Where areas overlap, the earlier one wins.
			if (x >= area.mX1 && x < area.mX2 && y >= area.mY1 && y < area.mY2)
			{
				mAnswerSet[i] = !mAnswerSet[i];
				return;
			}
		}
	}

	public void clearAnswers()
	{
		for (int i = 0; i < mAnswerSet.length; i++)
			mAnswerSet[i] = false;
	}

	public static final class HotAreas extends ArrayList<HotArea> implements Serializable
	{
		private static final long serialVersionUID = 1L;
	}

	public static final class HotAreaAnswers extends ArrayList<Boolean> implements Serializable
	{
		private static final long serialVersionUID = 1L;
	}

	public static final class HotArea implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final int mX1, mY1, mX2, mY2;

		/**
		 * Reads x1, y1, x2, y2; the correct flag that follows in the stream is read by
		 * VQuestion9's constructor, not here.
		 */
		HotArea(DecodingReader r)
		{
			mX1 = r.readInt();
			mY1 = r.readInt();
			mX2 = r.readInt();
			mY2 = r.readInt();
		}

		public int getX1()
		{
			return mX1;
		}

		public int getY1()
		{
			return mY1;
		}

		public int getX2()
		{
			return mX2;
		}

		public int getY2()
		{
			return mY2;
		}
	}
}

package com.selmevel.android.vcelibrary;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Question type 3: the answer is one point, scored against the rectangle in mShootArea.
 */
public final class VQuestion3 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = -8739321687171410282L;

	private ShootArea mShootArea;
	private String mBackgroundImageName;
	protected int mUserAnswerX, mUserAnswerY;

	VQuestion3(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 3;

		v.skip(v.readSize());

		// Each branch must read or skip the same fields in the same order so the reader ends at
		// the next record. Only the default branch keeps the shoot area and the image name;
		// otherwise both stay null.
		switch (Vce.loadState)
		{
			case 2:
			case 3:
				v.skip(v.readSize());

				if (nrOfExhibits > 0)
					v.skip(v.readSize());

				parseDescriptions(d, v, dat, q, vce);

				v.skip(2);
				v.skip(v.readSize());
				break;

			case 20:
			{
				DecodingReader r = new DecodingReader(v);
				byte[] buffer = r.readBytes((int) r.getRemaining());
				r.skipPending();

				// Copy bytes 2 and 3 of each of the first four 4-byte groups into the document
				if (vce > 4)
				{
					// The buffer needs at least 16 bytes here, since index 15 is the highest one
					// read.
					d.storeByte(2 + 0, buffer[2 + 0]);
					d.storeByte(2 + 1, buffer[2 + 1]);

					d.storeByte(2 + 4, buffer[2 + 4]);
					d.storeByte(2 + 5, buffer[2 + 5]);

					d.storeByte(2 + 8, buffer[2 + 8]);
					d.storeByte(2 + 9, buffer[2 + 9]);

					d.storeByte(2 + 12, buffer[2 + 12]);
					d.storeByte(2 + 13, buffer[2 + 13]);
				}

				if (nrOfExhibits > 0)
					v.skip(v.readSize());

				parseDescriptions(d, v, dat, q, vce);

				v.skip(2);
				v.skip(v.readSize());
				break;
			}

			default:
				mShootArea = new ShootArea(this, v);
				mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
				parseDescriptions(d, v, dat, q, vce);
				v.skip(2);
				// The image bytes go through FileStore and only the returned name is kept.
				// getBackgroundImage loads the bitmap again on every call.
				mBackgroundImageName = FileStore.writeStreamInRoot(v, v.readSize());
				break;
		}
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		// Must mirror writeState: base state first, then X, then Y.
		mUserAnswerX = in.readInt();
		mUserAnswerY = in.readInt();
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		out.writeInt(mUserAnswerX);
		out.writeInt(mUserAnswerY);
	}

	public final void setUserAnswer(int x, int y)
	{
		mUserAnswerX = x;
		mUserAnswerY = y;

		// A zero in either coordinate counts as unanswered, so (0, 5) is not an answer.
		mIsAnswered = mUserAnswerX != 0 && mUserAnswerY != 0;
	}

	@Override
	public final boolean isScored()
	{
		// Left and top edges count as hits but right and bottom edges do not: with X1=10 and
		// X2=20, x=20 misses.
		if (mUserAnswerX >= mShootArea.mX1 && mUserAnswerX < mShootArea.mX2)
			if (mUserAnswerY >= mShootArea.mY1 && mUserAnswerY < mShootArea.mY2)
				return true;

		return false;
	}

	public final ShootArea getShootArea()
	{
		return mShootArea;
	}

	public final String getBackgroundImageName()
	{
		return mBackgroundImageName;
	}

	public final Bitmap getBackgroundImage()
	{
		return FileStore.loadBitmap(mBackgroundImageName);
	}

	public final int getUserAnswerX()
	{
		return mUserAnswerX;
	}

	public final int getUserAnswerY()
	{
		return mUserAnswerY;
	}

	public static final class ShootArea implements Serializable
	{
		private static final long serialVersionUID = 4708500946900969796L;

		final VQuestion3 owner;

		final int mX1, mY1, mX2, mY2;

		/**
		 * Reads four ints in the order X1, Y1, X2, Y2. isScored treats X2 and Y2 as exclusive bounds.
		 */
		ShootArea(VQuestion3 _owner, ScrambledReader input)
		{
			owner = _owner;

			DecodingReader r = new DecodingReader(input);
			mX1 = r.readInt();
			mY1 = r.readInt();
			mX2 = r.readInt();
			mY2 = r.readInt();
			r.skipPending();
		}

		public final int getX1()
		{
			return mX1;
		}

		public final int getY1()
		{
			return mY1;
		}

		public final int getX2()
		{
			return mX2;
		}

		public final int getY2()
		{
			return mY2;
		}
	}
}

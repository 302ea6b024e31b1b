package com.selmevel.android.vcelibrary;

import java.io.Serializable;

public final class VQuestion3$ShootArea implements Serializable
{
	private static final long serialVersionUID = 4708500946900969796L;

	final VQuestion3 owner;

	final int mX1, mY1, mX2, mY2;

	/**
	 * Reads four ints in the order X1, Y1, X2, Y2. isScored treats X2 and Y2 as exclusive bounds.
	 */
	VQuestion3$ShootArea(VQuestion3 _owner, ScrambledReader input)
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

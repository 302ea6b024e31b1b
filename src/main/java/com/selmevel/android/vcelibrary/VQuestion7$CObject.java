package com.selmevel.android.vcelibrary;

import java.io.Serializable;

/**
 * mUserX and mUserY keep the user's float position. mX and mY are not assigned in this class.
 */
public class VQuestion7$CObject implements Serializable
{
	private static final long serialVersionUID = -2017638374688965241L;

	final VQuestion7 owner;

	int mIndex;
	private String mName;
	float mUserX, mUserY;
	int mX, mY;

	VQuestion7$CObject(VQuestion7 _owner, DecodingReader r)
	{
		owner = _owner;

		mName = r.readPrefixedString();
	}

	public final String getName()
	{
		return mName;
	}

	public final void setUserPosition(float x, float y)
	{
		mUserX = x;
		mUserY = y;
	}

	public final int getX()
	{
		return mX;
	}

	public final int getY()
	{
		return mY;
	}

	public final float getUserX()
	{
		return mUserX;
	}

	public final float getUserY()
	{
		return mUserY;
	}

	public final int getIndex()
	{
		return mIndex;
	}
}

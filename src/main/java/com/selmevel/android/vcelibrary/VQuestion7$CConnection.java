package com.selmevel.android.vcelibrary;

import java.io.Serializable;

public class VQuestion7$CConnection implements Serializable
{
	private static final long serialVersionUID = -3986672065415602335L;

	final VQuestion7 owner;

	int mConnectorNr, mFrom, mTo, mX, mY;

	VQuestion7$CConnection(VQuestion7 _owner)
	{
		owner = _owner;
	}

	public VQuestion7$CConnection(VQuestion7 _owner, int _connectorNr, int _from, int _to)
	{
		owner = _owner;
		mConnectorNr = _connectorNr;
		mFrom = _from;
		mTo = _to;
	}

	/**
	 * Reads from, to and the connector number, then one direction byte.
	 */
	private VQuestion7$CConnection(VQuestion7 _owner, DecodingReader r)
	{
		owner = _owner;

		mFrom = r.readInt();
		mTo = r.readInt();
		mConnectorNr = r.readInt();

		// Swap from and to when the direction flag is zero
		if (r.readByte() == 0)
		{
			int tmp = mTo;
			mTo = mFrom;
			mFrom = tmp;
		}
	}

	public final int getConnectorNr()
	{
		return mConnectorNr;
	}

	public final void setFrom(int from)
	{
		mFrom = from;
	}

	public final int getFrom()
	{
		return mFrom;
	}

	public final void setTo(int to)
	{
		mTo = to;
	}

	public final int getTo()
	{
		return mTo;
	}

	public final void setPosition(float x, float y)
	{
		// The casts truncate toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
		mX = (int) x;
		mY = (int) y;
	}

	public final int getX()
	{
		return mX;
	}

	public final int getY()
	{
		return mY;
	}
}

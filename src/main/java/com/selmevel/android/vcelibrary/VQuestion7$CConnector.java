package com.selmevel.android.vcelibrary;

import java.io.Serializable;

public final class VQuestion7$CConnector implements Serializable
{
	private static final long serialVersionUID = -8765273356935237176L;

	final VQuestion7 owner;

	int mIndex;
	private final String mConnectorName;
	private final int mConnectorType;

	/**
	 * Reads the name, then a one-byte type. mIndex is set afterwards by VQuestion7$CConnectors.
	 */
	VQuestion7$CConnector(VQuestion7 _owner, DecodingReader r)
	{
		owner = _owner;

		mConnectorName = r.readPrefixedString();
		mConnectorType = r.readByte();
	}

	public final String getName()
	{
		return mConnectorName;
	}

	public final int getConnectorType()
	{
		return mConnectorType;
	}

	public final int getIndex()
	{
		return mIndex;
	}
}

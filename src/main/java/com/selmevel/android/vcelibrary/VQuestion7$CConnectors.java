package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

public final class VQuestion7$CConnectors extends ArrayList implements Serializable
{
	private static final long serialVersionUID = -6980343277328504994L;

	final VQuestion7 owner;

	VQuestion7$CConnectors(VQuestion7 _owner, DecodingReader r)
	{
		super(0);
		owner = _owner;

		int n = r.readInt();
		// Capped by the bytes left, so a bad count does not over-allocate. A negative count gives
		// an empty list.
		ensureCapacity((int) Math.min(n, r.getRemaining()));

		for (int i = 0; i < n; i++)
		{
			VQuestion7$CConnector cc = new VQuestion7$CConnector(_owner, r);
			// The index equals the connector's position in stream order.
			cc.mIndex = i;

			add(cc);
		}
	}
}

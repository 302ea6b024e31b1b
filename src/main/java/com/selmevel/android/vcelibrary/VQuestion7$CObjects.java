package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

public final class VQuestion7$CObjects extends ArrayList implements Serializable
{
	private static final long serialVersionUID = 1350683769378640141L;

	final VQuestion7 owner;

	VQuestion7$CObjects(VQuestion7 _owner, DecodingReader r)
	{
		super(0);
		owner = _owner;

		int n = r.readInt();
		// Capped by the bytes left, so a bad count does not over-allocate. A negative count gives
		// an empty list.
		ensureCapacity((int) Math.min(n, r.getRemaining()));

		for (int i = 0; i < n; i++)
		{
			VQuestion7$CObject co = new VQuestion7$CObject(_owner, r);
			// The index equals the object's position in stream order.
			co.mIndex = i;

			add(co);
		}
	}
}

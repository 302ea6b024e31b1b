package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

public final class VQuestion5$Answers extends ArrayList implements Serializable
{
	private static final long serialVersionUID = 7521520951933505388L;

	final VQuestion5 owner;

	VQuestion5$Answers(VQuestion5 _owner, ScrambledReader r)
	{
		super(0);
		owner = _owner;

		DecodingReader d = new DecodingReader(r);
		int n = d.readInt();
		// Capped by the bytes left, so a bad count does not over-allocate. A negative count leaves
		// the list empty.
		ensureCapacity((int) Math.min(n, d.getRemaining()));

		for (int i = 0; i < n; i++)
			add(d.readInt());

		d.skipPending();
	}
}

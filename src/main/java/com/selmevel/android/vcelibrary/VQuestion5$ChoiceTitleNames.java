package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Titles are indexed by choice id, and mUserAnswers holds indexes into this list.
 */
public final class VQuestion5$ChoiceTitleNames extends ArrayList implements Serializable
{
	private static final long serialVersionUID = 1928069150140825764L;

	final VQuestion5 owner;

	VQuestion5$ChoiceTitleNames(VQuestion5 _owner, ScrambledReader r)
	{
		super(0);
		owner = _owner;

		DecodingReader d = new DecodingReader(r);
		int n = d.readInt();
		ensureCapacity((int) Math.min(n, d.getRemaining()));

		for (int i = 0; i < n; i++)
			add(d.readPrefixedString());

		d.skipPending();
	}
}

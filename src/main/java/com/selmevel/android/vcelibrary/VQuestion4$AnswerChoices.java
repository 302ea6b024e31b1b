package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

public final class VQuestion4$AnswerChoices extends ArrayList implements Serializable
{
	private static final long serialVersionUID = -7335460673678935044L;

	final VQuestion4 owner;

	VQuestion4$AnswerChoices(VQuestion4 _owner, DecodingReader r)
	{
		super(0);
		owner = _owner;

		int n = r.readInt();
		// Capacity is capped by the bytes left, so a huge count does not preallocate. A negative
		// count gives an empty list.
		ensureCapacity((int) Math.min(n, r.getRemaining()));

		for (int i = 0; i < n; i++)
			add(new VQuestion4$AnswerChoice(_owner, r));
	}
}

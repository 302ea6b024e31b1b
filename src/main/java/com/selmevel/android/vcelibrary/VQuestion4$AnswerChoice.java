package com.selmevel.android.vcelibrary;

import java.io.Serializable;

/**
 * One named choice of a VQuestion4. Only the name comes from the stream, and mUserFocused starts
 * false.
 */
public final class VQuestion4$AnswerChoice implements Serializable
{
	private static final long serialVersionUID = -8377381748723538580L;

	final VQuestion4 owner;
	String mName;
	boolean mUserFocused;

	VQuestion4$AnswerChoice(VQuestion4 _owner, DecodingReader r)
	{
		owner = _owner;
		mName = r.readPrefixedString();
	}

	public final String getName()
	{
		return mName;
	}

	public final boolean isUserFocused()
	{
		return mUserFocused;
	}
}

package com.selmevel.android.vcelibrary;

import java.io.Serializable;

public final class VQuestion4$Node implements Serializable
{
	private static final long serialVersionUID = -1202660736383484183L;

	final VQuestion4 owner;
	String mName;
	int mParentId, mShape;
	boolean mUserCollapsed;
	boolean mUserFocused;
	boolean mAllowAcceptChoices;

	VQuestion4$Node(VQuestion4 _owner)
	{
		owner = _owner;
	}

	/**
	 * Builds a node from an answer choice: it takes that choice's name, uses shape 4 and does not
	 * accept choices. An out-of-range id throws from ArrayList.get.
	 */
	private VQuestion4$Node(VQuestion4 _owner, int _answerChoiceId, int _parentId)
	{
		owner = _owner;

		mName = ((VQuestion4$AnswerChoice) _owner.mAnswerChoices.get(_answerChoiceId)).mName;
		mParentId = _parentId;
		mShape = 4;
		mAllowAcceptChoices = false;
	}

	/**
	 * Stream order is name, shape, accept flag, then parent id. Reordering these reads misaligns
	 * every later field.
	 */
	private VQuestion4$Node(VQuestion4 _owner, DecodingReader r)
	{
		owner = _owner;
		mName = r.readPrefixedString();
		mShape = r.readInt();
		mAllowAcceptChoices = r.readBoolean();
		mParentId = r.readInt();
	}

	public final String getName()
	{
		return mName;
	}

	public void setUserCollapsed(boolean _userCollapsed)
	{
		mUserCollapsed = _userCollapsed;
	}

	public final int getShape()
	{
		return mShape;
	}

	public final boolean isAllowAcceptChoices()
	{
		return mAllowAcceptChoices;
	}

	public final int getParentId()
	{
		return mParentId;
	}

	public boolean isUserCollapsed()
	{
		return mUserCollapsed;
	}

	public boolean isUserFocused()
	{
		return mUserFocused;
	}
}

/*
 * Reads one exhibit: its name, then a size-prefixed image that FileStore writes out, keeping only
 * the stored file's name for later loading.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;

public final class VExhibit implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mExhibitName;
	private final String mExhibitImageName;

	VExhibit(ScrambledReader v)
	{
		mExhibitName = v.readPrefixedString();
		mExhibitImageName = FileStore.writeStreamInRoot(v, v.readSize());
	}

	public String getExhibitName()
	{
		return mExhibitName;
	}

	public String getExhibitImageName()
	{
		return mExhibitImageName;
	}
}

/*
 * Holds one font read from a decoding reader as a name, flag bits and an indent, with getters that
 * each test a single bit.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;

/**
 * A font or a style of the document's tables. The flags are bits: bold 1, italic 2, underlined 4,
 * superscript 8, subscript 16, small 32, base size 64, left aligned 128, right aligned 256.
 */
public final class VFont implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The name starts empty and flags and indent start at 0, so the default font has no style bits
	 * set.
	 */
	private String mName = "";
	private int mFlags;
	private int mIndent;

	/**
	 * The default font.
	 */
	public VFont()
	{
	}

	VFont(DecodingReader r)
	{
		mName = r.readPrefixedString();
		// Several bits can be set at once: flags 5 means bold and underlined, and 384 sets both
		// left and right aligned.
		mFlags = r.readInt();
		mIndent = r.readInt();
	}

	public String getName()
	{
		return mName;
	}

	public int getIndent()
	{
		return mIndent;
	}

	public boolean isBold()
	{
		return (mFlags & 1) != 0;
	}

	public boolean isItalic()
	{
		return (mFlags & 2) != 0;
	}

	public boolean isUnderlined()
	{
		return (mFlags & 4) != 0;
	}

	public boolean isSuperscript()
	{
		return (mFlags & 8) != 0;
	}

	public boolean isSubscript()
	{
		return (mFlags & 16) != 0;
	}

	public boolean isSmall()
	{
		return (mFlags & 32) != 0;
	}

	public boolean isBaseSize()
	{
		return (mFlags & 64) != 0;
	}

	public boolean isLeftAligned()
	{
		return (mFlags & 128) != 0;
	}

	public boolean isRightAligned()
	{
		return (mFlags & 256) != 0;
	}
}

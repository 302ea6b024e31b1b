/*
 * Copies one record out of a ScrambledReader into memory and parses little-endian values from it
 * with a cursor. Reads past the end throw, while peek, skip and skipPending stop at the end.
 */
package com.selmevel.android.vcelibrary;

import java.nio.charset.StandardCharsets;

/**
 * Reads one size-prefixed record of a ScrambledReader. The constructor takes the whole record,
 * so every read stays inside it and the outer reader already stands right after it.
 */
public final class DecodingReader
{
	private final byte[] mBuffer;
	private int mPos;

	DecodingReader(ScrambledReader v)
	{
		// readSize comes first, then exactly that many bytes, so the outer reader moves on by 4
		// plus the size.
		mBuffer = v.readBytes(v.readSize());
	}

	public int readByte()
	{
		if (mPos >= mBuffer.length)
			throw new IllegalStateException("Read past the end of a record");

		return mBuffer[mPos++] & 0xFF;
	}

	public int readInt()
	{
		// Little-endian: bytes 01 00 00 00 give 1; a top byte of 0x80 or more gives a negative
		// int.
		return readByte() | readByte() << 8 | readByte() << 16 | readByte() << 24;
	}

	public boolean readBoolean()
	{
		return readByte() != 0;
	}

	public byte[] readBytes(int n)
	{
		byte[] bytes = new byte[n];

		for (int i = 0; i < n; i++)
			bytes[i] = (byte) readByte();

		return bytes;
	}

	public String readPrefixedString()
	{
		return new String(readBytes(readInt()), StandardCharsets.UTF_8);
	}

	public char readChar()
	{
		// One byte per char, so only values 0 to 255.
		return (char) readByte();
	}

	/**
	 * The byte k ahead, or -1 past the end of the record.
	 */
	public int peek(int k)
	{
		// Example: at mPos 3 in a 4-byte record, peek(0) gives the last byte and peek(1) gives -1.
		return mPos + k < mBuffer.length ? mBuffer[mPos + k] & 0xFF : -1;
	}

	public int peekByte()
	{
		return peek(0);
	}

	public void skip(int n)
	{
		// Clamped at the end of the record, so skipping too far leaves nothing to read rather than
		// throwing.
		mPos = Math.min(mBuffer.length, mPos + n);
	}

	public long getRemaining()
	{
		return mBuffer.length - mPos;
	}

	/**
	 * Drops what is left of the record.
	 */
	public void skipPending()
	{
		mPos = mBuffer.length;
	}
}

/*
 * Pulls an exam file one byte at a time from an InputStream, counting bytes in position, and turns
 * end of stream and I/O errors into IllegalStateException so callers need not declare IOException.
 * readHeader must run first: it checks the magic bytes, then stores the version and the key that
 * readKeyedByte applies. Records go through DecodingReader, which takes its size and bytes from
 * this class, while VSpan and question constructors read the fields between records straight from
 * it in file order.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an exam file. The format, with every number little-endian:
 * <ul>
 * <li>header: the magic bytes "VCEX", one byte version (40 and later add a trailing byte to each
 * image), one byte key (image bytes written through writeStreamInRoot are stored XOR key, see
 * readKeyedByte);</li>
 * <li>size and int: 4 bytes; boolean and byte: 1 byte; string: size, then that many UTF-8 bytes;
 * record: size, then that many bytes, read through a DecodingReader;</li>
 * <li>document record: string number, string title, int pass score (per mille), int time limit
 * (minutes), boolean case study, string password ("" = none), int section count, that many
 * section titles as strings, int exam count; then the fonts and the styles, each a record of int n,
 * n &times; (string name, int flags, int indent), the flags being VFont's bits;</li>
 * <li>each exam: record (string title); then, in a case study, record (int setlet count) and each
 * setlet: record (string title, int time limit, boolean let, int exhibit count, int tab count, int
 * question count), VSpan heading, the exhibits, each tab as record (string title, int item count),
 * VSpan, and each item as record (string title), VSpan; otherwise record (int question count);</li>
 * <li>each question: byte type, the header record (int section number, string section name, int
 * exhibit count), then the type's fields in the order its constructor reads them; the exhibits
 * (VExhibits) and parseDescriptions (two VSpan) come in each;</li>
 * <li>VSpan: a record of CRLF-ended attribute lines (RecordParser) with the text of each slice
 * after its line, then the bytes of each image slice, written as size and bytes;</li>
 * <li>image: size, then an encoded image (PNG, JPEG) that BitmapFactory can decode.</li>
 * </ul>
 * Vce.loadState stays 0 for this format, so every question record is read whole; the modes 2, 3
 * and 20 and Vce.storeByte are not used by it.
 */
public final class ScrambledReader
{
	/**
	 * Compared byte by byte in readHeader.
	 */
	static final byte[] MAGIC = { 'V', 'C', 'E', 'X' };

	private final InputStream mIn;
	/**
	 * Package-visible; 0 until readHeader sets it from the fifth byte.
	 */
	int version;
	private int mKey;
	/**
	 * Bytes consumed so far, one per successful readByte; a failed read does not count.
	 */
	long position;

	ScrambledReader(InputStream in)
	{
		mIn = in;
	}

	/**
	 * Reads the header. Returns false when the stream does not start with the magic bytes.
	 */
	boolean readHeader()
	{
		// On a mismatch false comes back with the bytes read so far consumed; the stream is not
		// rewound.
		for (byte b : MAGIC)
			if (readByte() != b)
				return false;

		version = readByte();
		mKey = readByte();
		return true;
	}

	public int readByte()
	{
		try
		{
			// read returns 0 to 255, or -1 at the end of the stream.
			int b = mIn.read();

			if (b < 0)
				throw new IllegalStateException("Unexpected end of exam file");

			position++;
			return b;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public int readKeyedByte()
	{
		// XOR with the header's key undoes the same XOR applied when stored, as x ^ k ^ k is x;
		// both values are within 0 to 255, so the result is too.
		return readByte() ^ mKey;
	}

	public boolean readBoolean()
	{
		return readByte() != 0;
	}

	public int readSize()
	{
		// Little-endian: 10 00 00 00 is 16 and 00 01 00 00 is 256; a top byte of 0x80 or more
		// makes the int negative and is rejected below.
		int size = readByte() | readByte() << 8 | readByte() << 16 | readByte() << 24;

		if (size < 0)
			throw new IllegalStateException("Bad size in exam file");

		return size;
	}

	byte[] readBytes(int n)
	{
		byte[] bytes = new byte[n];

		// n comes from the file; each byte goes through readByte, so a short stream throws instead
		// of returning a partial array.
		for (int i = 0; i < n; i++)
			bytes[i] = (byte) readByte();

		return bytes;
	}

	public String readPrefixedString()
	{
		return new String(readBytes(readSize()), StandardCharsets.UTF_8);
	}

	public void skip(int n)
	{
		// Skips by reading, so position stays right and a short stream still throws.
		for (int i = 0; i < n; i++)
			readByte();
	}
}

/*
 * Parses a rich-text block from the exam stream into a list of slices: text runs, images and
 * tables, whose cells hold their content as a plain-text VSpan. The constructor reads attribute
 * lines through a RecordParser until the DecodingReader has nothing left, and chooses the slice
 * type from the line's first value. Only after all lines are read does it copy each image's bytes
 * from the ScrambledReader into FileStore, in the order the images appeared. Slice.read is the
 * shared step that takes a line's text bytes and link; TableSlice calls it before it reads its own
 * cell lines.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Rich text: a record of attribute lines (see RecordParser), each followed by its text, then the
 * bytes of each image slice. Values of a line: kind (0 text, 1 image, 2 table, 3 table cell),
 * four values of that kind, the byte length of the text that follows, then the kind's extra
 * values.
 * <ul>
 * <li>text: font index, style index (-1 = none), flags (bold 1, underlined 2, small 4, monospace
 * 8, centered 16, indented 32, bulleted 64, numbered 128, restarts numbering 256), 0;</li>
 * <li>image: width, height, flags (centered 16, right aligned 512), 0;</li>
 * <li>table: rows, columns, padding, margin; extra: background colour, cell count, after which
 * that many cell lines follow;</li>
 * <li>cell: width, height, column span, flags (margins left 1, top 2, right 4, bottom 8; vertical
 * alignment in bits 4-5: 0 centre, 1 top, 2 bottom); extra: background colour. Its text is its
 * content.</li>
 * </ul>
 * A quoted URL at the end of a line is the slice's link.
 */
public final class VSpan implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ArrayList<Slice> mSlices = new ArrayList<Slice>();

	VSpan(Vce d, ScrambledReader v)
	{
		DecodingReader r = new DecodingReader(v);
		ArrayList<ImageSlice> images = new ArrayList<ImageSlice>();

		// A line with no values, or with fewer than six (kind, four values, text length), falls to
		// the default case and aborts the whole span. So does kind 3, because cell lines are only
		// accepted inside a table.
		while (r.getRemaining() > 0)
		{
			RecordParser line = new RecordParser(this, r);
			Slice slice;

			switch (line.values == null || line.count() < 6 ? -1 : line.valueAt(0))
			{
				case 0:
					slice = new TextSlice(line);
					slice.read(line, r);
					break;

				case 1:
					slice = new ImageSlice(line);
					slice.read(line, r);
					// Images are kept aside because their bytes follow all the lines of the span,
					// not their own line.
					images.add((ImageSlice) slice);
					break;

				case 2:
					slice = new TableSlice(line, r);
					break;

				default:
					throw new IllegalStateException("Bad span line");
			}

			mSlices.add(slice);
		}

		// Each image's name stays null until this loop runs; each write takes its length from
		// v.readSize(), and the returned name is stored on the slice.
		for (ImageSlice image : images)
			image.mImageName = FileStore.writeStreamWithNewName(v, v.readSize());
	}

	/**
	 * Builds a span of one TextSlice made without a line, so it keeps font and style -1, no flags
	 * and no link; TCell uses it for a cell's text.
	 */
	VSpan(String text)
	{
		TextSlice slice = new TextSlice(null);
		slice.mText = text;
		mSlices.add(slice);
	}

	public ArrayList<Slice> getSlices()
	{
		return mSlices;
	}

	public static class Slice implements Serializable
	{
		private static final long serialVersionUID = 1L;

		String mText = "";
		String mLink;

		/**
		 * Value 5 is the byte length of the text that follows the line; those bytes are decoded as
		 * UTF-8.
		 */
		void read(RecordParser line, DecodingReader r)
		{
			mText = new String(r.readBytes(line.valueAt(5)), StandardCharsets.UTF_8);
			mLink = line.url;
		}

		public String getText()
		{
			return mText;
		}

		public String getLink()
		{
			return mLink;
		}
	}

	public static final class TextSlice extends Slice
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The -1 defaults remain for a slice made from plain text. As an example of the flags, 65
		 * makes both isBold and isBulleted true.
		 */
		private int mFontIndex = -1, mStyleIndex = -1, mFlags;

		TextSlice(RecordParser line)
		{
			if (line != null)
			{
				mFontIndex = line.valueAt(1);
				mStyleIndex = line.valueAt(2);
				mFlags = line.valueAt(3);
			}
		}

		public int getFontIndex()
		{
			return mFontIndex;
		}

		public int getStyleIndex()
		{
			return mStyleIndex;
		}

		public boolean isBold()
		{
			return (mFlags & 1) != 0;
		}

		public boolean isUnderlined()
		{
			return (mFlags & 2) != 0;
		}

		public boolean isSmall()
		{
			return (mFlags & 4) != 0;
		}

		public boolean isMonospace()
		{
			return (mFlags & 8) != 0;
		}

		public boolean isCentered()
		{
			return (mFlags & 16) != 0;
		}

		public boolean isIndented()
		{
			return (mFlags & 32) != 0;
		}

		public boolean isBulleted()
		{
			return (mFlags & 64) != 0;
		}

		public boolean isNumbered()
		{
			return (mFlags & 128) != 0;
		}

		public boolean restartsNumbering()
		{
			return (mFlags & 256) != 0;
		}
	}

	public static final class ImageSlice extends Slice
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Package-private so that VSpan can set it once all lines have been read.
		 */
		String mImageName;
		private final int mWidth, mHeight, mFlags;

		ImageSlice(RecordParser line)
		{
			mWidth = line.valueAt(1);
			mHeight = line.valueAt(2);
			mFlags = line.valueAt(3);
		}

		public String getImageName()
		{
			return mImageName;
		}

		public int getWidth()
		{
			return mWidth;
		}

		public int getHeight()
		{
			return mHeight;
		}

		public boolean isCentered()
		{
			return (mFlags & 16) != 0;
		}

		public boolean isRightAligned()
		{
			return (mFlags & 512) != 0;
		}
	}

	public static final class TableSlice extends Slice
	{
		private static final long serialVersionUID = 1L;

		private final int mRowCount, mColumnCount, mPadding, mMargin, mBackgroundColor;
		private final ArrayList<TCell> mCells = new ArrayList<TCell>();

		TableSlice(RecordParser line, DecodingReader r)
		{
			// Eight values are needed because the extras, background colour at 6 and cell count at
			// 7, come after the text length at 5.
			if (line.count() < 8)
				throw new IllegalStateException("Bad table line");

			mRowCount = line.valueAt(1);
			mColumnCount = line.valueAt(2);
			mPadding = line.valueAt(3);
			mMargin = line.valueAt(4);
			mBackgroundColor = line.valueAt(6);
			int cells = line.valueAt(7);

			// The table's own text comes before its cells
			read(line, r);

			for (int i = 0; i < cells; i++)
			{
				// A cell line needs at least seven values and kind 3; anything else aborts the
				// whole span.
				RecordParser cellLine = new RecordParser(null, r);

				if (cellLine.values == null || cellLine.count() < 7 || cellLine.valueAt(0) != 3)
					throw new IllegalStateException("Bad table cell line");

				mCells.add(new TCell(cellLine, r));
			}
		}

		public int getRowCount()
		{
			return mRowCount;
		}

		public int getColumnCount()
		{
			return mColumnCount;
		}

		public int getPadding()
		{
			return mPadding;
		}

		public int getMargin()
		{
			return mMargin;
		}

		public int getBackgroundColor()
		{
			return mBackgroundColor;
		}

		public ArrayList<TCell> getCells()
		{
			return mCells;
		}

		public static final class TCell implements Serializable
		{
			private static final long serialVersionUID = 1L;

			private final VSpan mContent;
			private final int mWidth, mHeight, mColumnSpan, mFlags, mBackgroundColor;

			TCell(RecordParser line, DecodingReader r)
			{
				mWidth = line.valueAt(1);
				mHeight = line.valueAt(2);
				mColumnSpan = line.valueAt(3);
				mFlags = line.valueAt(4);
				mBackgroundColor = line.valueAt(6);

				int length = line.valueAt(5);
				// Content is null for a cell with no text, so callers must check for null. Cell
				// text becomes a single unstyled text slice and is never parsed as lines.
				mContent = length > 0 ? new VSpan(new String(r.readBytes(length), StandardCharsets.UTF_8)) : null;
			}

			public VSpan getContent()
			{
				return mContent;
			}

			public int getWidth()
			{
				return mWidth;
			}

			public int getHeight()
			{
				return mHeight;
			}

			public int getColumnSpan()
			{
				return mColumnSpan;
			}

			public int getBackgroundColor()
			{
				return mBackgroundColor;
			}

			/**
			 * Takes bits 4-5 of the flags. For example, flags 31 give (31 >> 4) & 3 = 1, which is
			 * top, and also set all four margins.
			 */
			public int getVerticalAlignment()
			{
				return (mFlags >> 4) & 3;
			}

			public boolean hasLeftMargin()
			{
				return (mFlags & 1) != 0;
			}

			public boolean hasTopMargin()
			{
				return (mFlags & 2) != 0;
			}

			public boolean hasRightMargin()
			{
				return (mFlags & 4) != 0;
			}

			public boolean hasBottomMargin()
			{
				return (mFlags & 8) != 0;
			}
		}
	}
}

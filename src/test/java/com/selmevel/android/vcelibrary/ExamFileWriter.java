/*
 * Builds exam documents byte by byte for the tests, and imports them as the app does. Buf collects
 * little-endian ints, length-prefixed UTF-8 strings, size-prefixed records, text spans and keyed
 * PNG images. Each static question builder returns a Buf holding one question, and document or
 * caseStudy puts a header in front of those question bytes to make the finished file. write puts
 * the bytes on disk, and importFile passes the file to VceImportTask. It then drains the main
 * looper, so the listener's result has arrived before importFile returns.
 */
package com.selmevel.android.vcelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Writes exam files in the format that ScrambledReader describes, for the tests.
 */
public final class ExamFileWriter
{
	/**
	 * VERSION is the single byte after the magic, and KEY follows it; every image byte is XORed
	 * with KEY.
	 */
	static final int VERSION = 40, KEY = 0x5A;

	/** A growing byte buffer with the format's primitives. */
	public static final class Buf
	{
		/**
		 * Holds everything written so far. bytes() and rec copy it out without resetting it, so
		 * one Buf can be embedded more than once.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		/**
		 * Only the low 8 bits of v are written. i and image pass wider values and rely on this
		 * truncation.
		 */
		public Buf b(int v)
		{
			out.write(v);
			return this;
		}

		public Buf bool(boolean v)
		{
			return b(v ? 1 : 0);
		}

		/**
		 * Each value becomes four bytes, least significant first, by shifting and letting b keep
		 * the low byte: 0x12345678 gives 78 56 34 12, and -1 gives FF FF FF FF.
		 */
		public Buf i(int... values)
		{
			for (int v : values)
				b(v).b(v >> 8).b(v >> 16).b(v >> 24);
			return this;
		}

		public Buf raw(byte[] bytes)
		{
			out.write(bytes, 0, bytes.length);
			return this;
		}

		/**
		 * Each string is written as its UTF-8 byte count, then the bytes. The count is in bytes,
		 * not chars, so "é" is prefixed with 2.
		 */
		public Buf s(String... values)
		{
			for (String v : values)
			{
				byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
				i(bytes.length).raw(bytes);
			}
			return this;
		}

		/** Writes content as a size-prefixed record. */
		public Buf rec(Buf content)
		{
			// The prefix is the content's byte count at the moment of the call, and content itself
			// is left unchanged.
			return i(content.out.size()).raw(content.out.toByteArray());
		}

		public Buf span(String text)
		{
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			// A span is a record made of an ASCII header line ending in CRLF, then the text. The
			// header's last number is the text's UTF-8 length, so for "Pick." the line ends in
			// "5\r\n".
			Buf line = new Buf().raw(("0 -1 -1 0 0 " + bytes.length + "\r\n").getBytes(StandardCharsets.US_ASCII)).raw(bytes);
			return rec(line);
		}

		/** A PNG of width x height, stored as the keyed image of version 40 with its trailing byte. */
		public Buf image(int width, int height)
		{
			byte[] png = png(width, height);
			// The length counts the PNG plus the zero byte written at the end, so a 100 byte PNG
			// is prefixed with 101.
			i(png.length + 1);
			for (byte value : png)
				b(value ^ KEY);
			return b(0);
		}

		/** The header record, the type's fields, then description and explanation where given. */
		public Buf question(int type, int section, Buf fields)
		{
			// The header record holds the section index, an empty string and a zero. The type's
			// fields follow with no size prefix, so the reader has to know each type's layout.
			return b(type).rec(new Buf().i(section).s("").i(0)).raw(fields.bytes());
		}

		public byte[] bytes()
		{
			return out.toByteArray();
		}
	}

	static byte[] png(int width, int height)
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A blank RGB image of the given size, enough for the reader to report its width and
			// height.
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
			return out.toByteArray();
		}
		catch (IOException e)
		{
			// Wraps the checked exception so that the Buf builders need not declare IOException.
			throw new IllegalStateException(e);
		}
	}

	public static Buf descriptions(String text)
	{
		// The question text span, then the fixed explanation "Because.". Every question builder
		// appends this pair.
		return new Buf().span(text).span("Because.");
	}

	/** Type 0 or 1: the correct flags, then the choice texts. */
	public static Buf choices(int type, boolean... correct)
	{
		// The record holds the count and one flag byte per choice: choices(0, true, false) gives
		// count 2, then bytes 1 and 0.
		Buf choices = new Buf().i(correct.length);
		for (boolean c : correct)
			choices.bool(c);
		Buf fields = new Buf().rec(choices);
		for (int n = 0; n < correct.length; n++)
			fields.span("Choice " + (char) ('A' + n));
		return new Buf().question(type, 0, fields.raw(descriptions("Pick.").bytes()).bool(false));
	}

	/** Type 3: a hit inside [x1, x2) x [y1, y2) of a 40 x 30 image. */
	public static Buf pointAndShoot(int x1, int y1, int x2, int y2)
	{
		// An empty record, the hit rectangle as four ints, the descriptions, two zero bytes and a
		// keyed 40 x 30 image.
		Buf fields = new Buf().rec(new Buf()).rec(new Buf().i(x1, y1, x2, y2))
				.raw(descriptions("Point.").bytes()).b(0).b(0).image(40, 30);
		return new Buf().question(3, 0, fields);
	}

	/** Type 5: choice titles and the correct order as choice indexes. */
	public static Buf reorder(String[] titles, int[] answers, boolean orderMatters, boolean reorderOnly)
	{
		// The titles record and the answer-index record, a zero byte, two column captions, the
		// descriptions, then the orderMatters and reorderOnly flags.
		Buf fields = new Buf().rec(new Buf().i(titles.length).s(titles))
				.rec(new Buf().i(answers.length).i(answers)).b(0).s("Choices", "Answer")
				.raw(descriptions("Order.").bytes()).bool(orderMatters).bool(reorderOnly);
		return new Buf().question(5, 1, fields);
	}

	/** Type 8: the accepted answers. */
	public static Buf text(String... blanks)
	{
		return new Buf().question(8, 1, new Buf().rec(new Buf().i(blanks.length).s(blanks)).raw(descriptions("Type.").bytes()));
	}

	/** Type 2: two pieces (group 0 and 1) and two targets; target 2 takes piece 0, target 3 piece 1. */
	public static Buf placement()
	{
		// A leading flag and the count 4, then each rectangle as x, y, width, height, a choice
		// flag and two ints. The two pieces sit at y 0 and the two targets at y 20.
		Buf rects = new Buf().bool(false).i(4)
				.i(0, 0, 10, 10).bool(true).i(0, -1)
				.i(10, 0, 10, 10).bool(true).i(1, -1)
				.i(0, 20, 10, 10).bool(false).i(0, 0)
				.i(10, 20, 10, 10).bool(false).i(1, 1);
		return new Buf().question(2, 0, new Buf().rec(rects).raw(descriptions("Place.").bytes()).image(20, 30));
	}

	/** Type 4: choices "Red", "Blue"; a root and two slots, which take Blue and Red. */
	public static Buf tree()
	{
		// The closing ints -1, 1, 0 line up with the three items: the root gets none, Sky gets
		// choice 1 (Blue) and Rose gets choice 0 (Red). These match the answers the tree test
		// scores.
		Buf fields = new Buf().i(2).s("Red", "Blue").i(3)
				.s("Colours").i(0).bool(false).i(-1)
				.s("Sky").i(1).bool(true).i(0)
				.s("Rose").i(1).bool(true).i(0)
				.i(-1, 1, 0);
		return new Buf().question(4, 0, new Buf().rec(fields).raw(descriptions("Build.").bytes()));
	}

	/** Type 7: three objects, a directed and an undirected connector; correct: 0->1 directed, 1-2. */
	public static Buf connect()
	{
		// The objects sit at x 0, 100 and 200 on y 0. Connector 0 ("sends to") has type byte 1,
		// connector 1 ("cable") has 0, and the two correct connections are written as the triples
		// 0, 1, 0 and 1, 2, 1.
		Buf fields = new Buf().s("Network").i(80, 40).i(3).s("PC", "Switch", "Router").i(0, 0, 100, 0, 200, 0)
				.i(2).s("sends to").b(1).s("cable").b(0)
				.i(2).i(0, 1, 0).b(1).i(1, 2, 1).b(1).i(50, 10, 150, 10);
		return new Buf().question(7, 0, new Buf().rec(fields).raw(descriptions("Connect.").bytes()));
	}

	/** Type 9: two areas of a 40 x 20 image; the second is correct. */
	public static Buf hotAreas()
	{
		// Each area is x1, y1, x2, y2 and a correct flag. A toggle at (30, 10) lands in the second
		// area, which spans 20 to 40.
		Buf areas = new Buf().i(2).i(0, 0, 20, 20).bool(false).i(20, 0, 40, 20).bool(true);
		return new Buf().question(9, 0, new Buf().rec(areas).raw(descriptions("Mark.").bytes()).image(40, 20));
	}

	/**
	 * A document of one exam (not a case study) with two sections, pass mark 700 per mille and
	 * a 30 minute limit.
	 */
	public static byte[] document(String number, String title, String password, Buf... questions)
	{
		// One exam and 30 minutes.
		return document(number, title, password, 1, 30, questions);
	}

	/**
	 * The same, with the questions repeated in each of exams "Exam A", "Exam B", ..., and a limit
	 * of the given minutes (0 for none).
	 */
	public static byte[] document(String number, String title, String password, int exams, int minutes, Buf... questions)
	{
		// The magic bytes, then the version byte and the key byte that image also uses.
		Buf file = new Buf().raw(ScrambledReader.MAGIC).b(VERSION).b(KEY);
		// Header: number, title, pass mark 700, minutes, a false flag (caseStudy writes true),
		// password, two section names and the exam count.
		file.rec(new Buf().s(number, title).i(700, minutes).bool(false).s(password).i(2).s("Basics", "Advanced").i(exams));
		file.rec(new Buf().i(1).s("Serif").i(1, 0));
		file.rec(new Buf().i(0));
		for (int e = 0; e < exams; e++)
		{
			// Exam names run "Exam A", "Exam B" and so on. Each name is followed by the question
			// count and the same question bytes.
			file.rec(new Buf().s("Exam " + (char) ('A' + e)));
			file.rec(new Buf().i(questions.length));
			for (Buf question : questions)
				file.raw(question.bytes());
		}
		return file.bytes();
	}

	/**
	 * Imports the file as the app does, with a VceImportTask on the activity, and returns the
	 * task's result.
	 */
	public static int importFile(Activity activity, File file) throws Exception
	{
		// Starts at Integer.MIN_VALUE, so a listener that never reports leaves a value no test
		// expects. The array lets the anonymous listener write the result.
		final int[] result = { Integer.MIN_VALUE };
		ImportListener listener = new ImportListener()
		{
			@Override
			public void onResult(int code)
			{
				result[0] = code;
			}

			@Override
			public void onDone()
			{
			}
		};
		FileStore.initStorage(activity);
		VceImportTask task = new VceImportTask(listener, activity, ProgressDialog.STYLE_HORIZONTAL);
		task.execute(Uri.fromFile(file).toString());
		// get() waits for the background work. The result is still posted to the main looper, and
		// idle() runs it, so onResult has set result[0] before it is read.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	/**
	 * A case study: one exam with one setlet "Case 1" (heading, tabs "Overview" with item "Detail",
	 * two exhibits) holding the questions; exhibits "Plan" and "Map".
	 */
	public static byte[] caseStudy(Buf... questions)
	{
		Buf file = new Buf().raw(ScrambledReader.MAGIC).b(VERSION).b(KEY);
		// Same header layout as document, but with the flag true, no time limit, an empty
		// password, no section names and one exam.
		file.rec(new Buf().s("CS-1", "Case").i(700, 0).bool(true).s("").i(0).i(1));
		file.rec(new Buf().i(0)).rec(new Buf().i(0));
		file.rec(new Buf().s("Exam A")).rec(new Buf().i(1));
		// The setlet record ends in the question count, and the heading span follows it.
		file.rec(new Buf().s("Case 1").i(20).bool(true).i(2, 1, questions.length)).span("Read the case.");
		// One record holding each exhibit as a name followed by a keyed image.
		file.rec(new Buf().s("Plan").image(30, 20).s("Map").image(20, 20));
		// The tab and its item, each followed by its text span.
		file.rec(new Buf().s("Overview").i(1)).span("The company.").rec(new Buf().s("Detail")).span("Two offices.");
		for (Buf question : questions)
			file.raw(question.bytes());
		return file.bytes();
	}

	/**
	 * Runs AsyncTasks at once on the calling thread; their results still go through the main
	 * looper.
	 */
	public static void runTasksAtOnce()
	{
		// Replaces the executor with one that runs each runnable directly on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static File write(File dir, String name, byte[] bytes) throws IOException
	{
		File file = new File(dir, name);
		// try-with-resources closes the stream even if write throws.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(bytes);
		}
		return file;
	}
}

/*
 * Holds one parsed exam document, plus the static current document the app works on. open clears
 * the exam's folder, checks the header and runs the private constructor. That constructor reads
 * the document's fields, section titles, font and style tables, then every VExam. Exams call
 * readQuestion for each question, which also reports progress. loadWith and closeCurrent move the
 * current document to and from FileStore, and the tally-based getters score the flagged questions
 * of every exam.
 */
package com.selmevel.android.vcelibrary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The exam document: its exams, sections, fonts and settings. The file format is described in
 * ScrambledReader. current is the open document; open imports a file into its exam folder and
 * loadWith reads a stored one back.
 */
public final class Vce implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static Vce current;

	/**
	 * How much of each question record is read: 0 reads all of it. The other modes (2, 3, 20) skip
	 * the type's fields; this file format does not use them.
	 */
	static int loadState = 0;

	ArrayList<VExam> mExams = new ArrayList<VExam>();

	private final String mVceNumber;
	private final String mVceTitle;
	private final String mFileUri;
	private final int mScore;
	private final int mTimeLimit;
	private final boolean mCaseStudy;
	private final String mPassword;
	private final ArrayList<String> mSectionTitles = new ArrayList<String>();
	private final ArrayList<VFont> mFonts = new ArrayList<VFont>();
	private final ArrayList<VFont> mStyles = new ArrayList<VFont>();
	private transient byte[] mStoredBytes;

	/**
	 * The read order is fixed by the stream: header fields, section titles and exam count, then
	 * skipPending, then the font table, the style table and the exams, each exam given its index
	 * i.
	 */
	private Vce(ScrambledReader v, ProgressListener l, int fileSize, String folderName)
	{
		mFileUri = folderName;

		DecodingReader r = new DecodingReader(v);
		mVceNumber = r.readPrefixedString();
		mVceTitle = r.readPrefixedString();
		mScore = r.readInt();
		mTimeLimit = r.readInt();
		mCaseStudy = r.readBoolean();
		mPassword = r.readPrefixedString();

		int sections = r.readInt();

		for (int i = 0; i < sections; i++)
			mSectionTitles.add(r.readPrefixedString());

		int exams = r.readInt();
		r.skipPending();

		readFonts(v, mFonts);
		readFonts(v, mStyles);

		for (int i = 0; i < exams; i++)
			mExams.add(new VExam(this, v, i, l, fileSize));
	}

	/**
	 * Each table reads its count and entries through its own DecodingReader and ends it with
	 * skipPending before the next table is read from v.
	 */
	private static void readFonts(ScrambledReader v, ArrayList<VFont> fonts)
	{
		DecodingReader r = new DecodingReader(v);
		int n = r.readInt();

		for (int i = 0; i < n; i++)
			fonts.add(new VFont(r));

		r.skipPending();
	}

	/**
	 * Reads one question record, numbered questionNr[0] in its exam, and reports the progress.
	 */
	static VQuestion readQuestion(Vce d, ScrambledReader v, int examNr, int[] questionNr, ProgressListener l, int fileSize)
	{
		// Post-increment: this question gets the current number, and the shared counter moves on
		// for the next call, also across setlets.
		int q = questionNr[0]++;
		VQuestion question;

		// Type 6 and any type above 9 throw, and open catches that and turns it into a result code
		// by stream position.
		switch (v.readByte())
		{
			case 0:
				question = new VQuestion0(d, v, examNr, q, v.version);
				break;
			case 1:
				question = new VQuestion1(d, v, examNr, q, v.version);
				break;
			case 2:
				question = new VQuestion2(d, v, examNr, q, v.version);
				break;
			case 3:
				question = new VQuestion3(d, v, examNr, q, v.version);
				break;
			case 4:
				question = new VQuestion4(d, v, examNr, q, v.version);
				break;
			case 5:
				question = new VQuestion5(d, v, examNr, q, v.version);
				break;
			case 7:
				question = new VQuestion7(d, v, examNr, q, v.version);
				break;
			case 8:
				question = new VQuestion8(d, v, examNr, q, v.version);
				break;
			case 9:
				question = new VQuestion9(d, v, examNr, q, v.version);
				break;
			default:
				throw new IllegalStateException("Unknown question type");
		}

		// Progress is the percentage of bytes read, capped at 100. For example, position 5,000 of
		// 20,000 gives 25; an unknown size of 0 or -1 skips the report.
		if (l != null && fileSize > 0)
			l.setProgress((int) Math.min(100, v.position * 100 / fileSize));

		return question;
	}

	/**
	 * Imports an exam file into its folder and makes it the current document.
	 *
	 * @param fileName the file's name, which names its folder
	 * @param fileSize the file's size, or 0 or -1 when it is not known
	 * @return 0 on success, 2 for a file that is not an exam file, 4 for a damaged one
	 */
	public static int open(Context app, ProgressListener l, String fileName, InputStream in, int fileSize)
	{
		// Unlike readQuestion, open calls l without a null check, so l must not be null here.
		FileStore.setExamName(app, fileName);
		FileStore.clearBaseDir();

		ScrambledReader v = new ScrambledReader(in);
		Vce doc;

		try
		{
			l.setScanning(true);

			if (!v.readHeader())
			{
				FileStore.deleteBaseDir();
				return 2;
			}

			l.setScanning(false);
			// Spaces in fileName become dots in the stored folder name, so Other App.vce is kept
			// as Other.App.vce.
			doc = new Vce(v, l, fileSize, fileName.replace(" ", "."));
		}
		catch (IllegalStateException e)
		{
			FileStore.deleteBaseDir();
			// A failure before the magic bytes are fully read means the file is not an exam file
			// (2); a later failure means the file is damaged (4). In both cases the folder is
			// removed first.
			return v.position < ScrambledReader.MAGIC.length ? 2 : 4;
		}

		// When the size is unknown, the count of bytes read is saved in its place.
		FileStore.saveExamFile(doc, fileSize > 0 ? fileSize : v.position);
		current = doc;
		return 0;
	}

	/**
	 * Reads a stored exam into current; source names its folder (the last path segment).
	 */
	public static void loadWith(Context context, String source) throws IOException
	{
		FileStore.setExamName(context, source);
		// A null result, meaning nothing is stored under that name, becomes an IOException and
		// leaves current null.
		current = FileStore.readVce();

		if (current == null)
			throw new IOException("No exam stored under " + source);
	}

	/**
	 * Saves the wrong-answer counters and closes the current document.
	 */
	public static void closeCurrent()
	{
		FileStore.saveQuestions(current);
		current = null;
	}

	/**
	 * Shuffles the choices of the current document's single and multiple choice questions.
	 */
	public static void reloadSections()
	{
		if (current == null)
			return;

		for (VExam exam : current.mExams)
			for (VQuestion question : exam.allQuestions())
				if (question instanceof VQuestion0)
					((VQuestion0) question).shuffleChoices(new Question0ChoiceComparator((VQuestion0) question));
				else if (question instanceof VQuestion1)
					((VQuestion1) question).shuffleChoices(new Question1ChoiceComparator((VQuestion1) question));
	}

	/**
	 * Grows the buffer to pos + 16 whenever pos is past its end. Writing pos 0 to a null buffer
	 * gives 16 bytes, and pos 20 to a 16-byte buffer gives 36. The field is transient, so
	 * serialization leaves it out.
	 */
	void storeByte(int pos, byte b)
	{
		if (mStoredBytes == null || pos >= mStoredBytes.length)
			mStoredBytes = Arrays.copyOf(mStoredBytes == null ? new byte[0] : mStoredBytes, pos + 16);

		mStoredBytes[pos] = b;
	}

	/**
	 * Counts the flagged questions of each section (index 0 = no section) in [0] and their
	 * per-mille scores in [1].
	 */
	static int[][] tally(ArrayList<VQuestion> questions, int sections)
	{
		int[][] result = new int[2][sections + 1];
		int[] scored = new int[sections + 1];

		for (VQuestion question : questions)
			if (question.isFlagged())
			{
				// Section numbers outside 0..sections are counted under index 0; with sections 0,
				// as getScorePermille passes, every flagged question lands there.
				int s = question.getSectionNr() >= 0 && question.getSectionNr() <= sections ? question.getSectionNr() : 0;
				result[0][s]++;

				if (question.isScored())
					scored[s]++;
			}

		// Integer per mille with a guard against zero: 1 scored of 3 flagged gives 1 * 1000 / 3 =
		// 333, and a section with nothing flagged gives 0.
		for (int s = 0; s <= sections; s++)
			result[1][s] = result[0][s] > 0 ? scored[s] * 1000 / result[0][s] : 0;

		return result;
	}

	private ArrayList<VQuestion> allQuestions()
	{
		ArrayList<VQuestion> all = new ArrayList<VQuestion>();

		for (VExam exam : mExams)
			all.addAll(exam.allQuestions());

		return all;
	}

	public ArrayList<VExam> getExams()
	{
		return mExams;
	}

	public VExam getExam(int i)
	{
		return mExams.get(i);
	}

	public int getExamCount()
	{
		return mExams.size();
	}

	/**
	 * The number of questions in every exam.
	 */
	public int getTotalQuestions()
	{
		return allQuestions().size();
	}

	public boolean isCaseStudy()
	{
		return mCaseStudy;
	}

	public String getVceNumber()
	{
		return mVceNumber;
	}

	public String getVceTitle()
	{
		return mVceTitle;
	}

	/**
	 * The exam folder's name.
	 */
	public String getFileUri()
	{
		return mFileUri;
	}

	/**
	 * The pass mark, per mille.
	 */
	public int getScore()
	{
		return mScore;
	}

	/**
	 * The score of the flagged questions, per mille.
	 */
	public int getScorePermille()
	{
		int[][] all = tally(allQuestions(), 0);
		return all[1][0];
	}

	public int[] getSectionCounts()
	{
		return tally(allQuestions(), getSectionCount())[0];
	}

	public int[] getSectionScores()
	{
		return tally(allQuestions(), getSectionCount())[1];
	}

	public int getSectionCount()
	{
		return mSectionTitles.size();
	}

	/**
	 * The title of section nr, from 1.
	 */
	public String getSectionTitle(int nr)
	{
		return mSectionTitles.get(nr - 1);
	}

	/**
	 * In minutes.
	 */
	public int getTimeLimit()
	{
		return mTimeLimit;
	}

	/**
	 * A font (table 0) or a style (table 1).
	 */
	public VFont getFont(int table, int index)
	{
		ArrayList<VFont> fonts = table == 0 ? mFonts : mStyles;
		// An index out of range, such as style index -1 for no style, returns a new default VFont
		// instead of failing.
		return index >= 0 && index < fonts.size() ? fonts.get(index) : new VFont();
	}

	public boolean isPasswordProtected()
	{
		// An empty password means the document is not protected.
		return mPassword.length() > 0;
	}

	public String getPassword()
	{
		return mPassword;
	}
}

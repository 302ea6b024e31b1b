/*
 * Robolectric tests that write exam documents into the activity's cache folder, import them, and
 * check the outcome: the stored package folder, the exam listing, the package info, the reloaded
 * document, the numeric codes of failed or repeated imports, and how often a VceImportTask calls
 * onDone. setUp clears the static Vce.current before each test so that a document loaded by one
 * test is not seen by the next.
 */
package com.selmevel.android.vcelibrary;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VceImportTest
{
	private Activity activity;
	private File dir;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		dir = activity.getCacheDir();
		Vce.current = null;
	}

	/**
	 * Starts the asynchronous listing and waits for its callback, sleeping 20 ms and idling the
	 * main looper so that a result posted there is delivered, at most 100 times (about 2 seconds);
	 * if the callback never comes it returns null, and a caller's size() or isEmpty() then throws.
	 */
	private ArrayList listExams()
	{
		// A one-element array lets the anonymous callback store its result, since a captured local
		// variable cannot be reassigned.
		final ArrayList[] listed = { null };
		ExamFiles.loadExamAsync(activity, "", false, new FileListCallback()
		{
			@Override
			public void onFilesLoaded(ArrayList result)
			{
				listed[0] = result;
			}
		});
		for (int i = 0; i < 100 && listed[0] == null; i++)
		{
			try { Thread.sleep(20); } catch (InterruptedException e) { }
			shadowOf(Looper.getMainLooper()).idle();
		}
		return listed[0];
	}

	@Test
	public void importsStoresListsAndReadsBack() throws Exception
	{
		File file = write(dir, "Sample Exam.vce", document("EX-101", "Networking basics", "",
				choices(0, false, true, false), choices(1, true, false, true), text("router")));

		assertEquals(1, importFile(activity, file));

		// The import stores "Sample Exam.vce" under the folder name "Sample.Exam.vce", with the
		// space turned into a dot.
		File folder = new File(FileStore.getRootDir(), "Sample.Exam.vce");
		assertNotNull(FileStore.findPackageFileName(folder.getPath()));

		ArrayList names = listExams();
		assertEquals(1, names.size());
		ExamPackageInfo info = FileStore.readPackageInfo((String) names.get(0));
		assertEquals("EX-101", info.vceNr);
		assertEquals("Networking basics", info.title);

		// Cleared again so that the assertions below read the document set by loadWith and not one
		// left over from earlier steps.
		Vce.current = null;
		Vce.loadWith(activity, "Sample.Exam.vce");
		Vce doc = Vce.current;
		assertEquals("Sample.Exam.vce", doc.getFileUri());
		assertEquals(1, doc.getExamCount());
		assertEquals("Exam A", doc.getExam(0).getTitle());
		assertEquals(3, doc.getExam(0).getQuestionCount());
		assertEquals("Advanced", doc.getSectionTitle(2));
		assertEquals(700, doc.getScore());
		VQuestion0 q0 = (VQuestion0) doc.getExam(0).getQuestion(0);
		assertEquals("Choice B", q0.getChoice(1).getContent().getSlices().get(0).getText());
		assertEquals("Pick.", q0.getDescription().getSlices().get(0).getText());
		assertEquals("Serif", doc.getFont(0, 0).getName());
		assertEquals("router", ((VQuestion8) doc.getExam(0).getQuestion(2)).getBlank(0));
	}

	@Test
	public void failedImportsGiveTheirCodesAndListNothing() throws Exception
	{
		// Each failure has its own code: 3 for a name without an extension, 2 for content that is
		// not an exam document, 5 for a document cut short; a success gives 1.
		assertEquals(3, importFile(activity, write(dir, "noextension", document("1", "t", "", text("a")))));
		assertEquals(2, importFile(activity, write(dir, "notes.vce", "just some text".getBytes())));
		byte[] whole = document("1", "t", "", text("a"));
		// Drops the last 5 bytes of a valid document to make it truncated.
		byte[] damaged = java.util.Arrays.copyOf(whole, whole.length - 5);
		assertEquals(5, importFile(activity, write(dir, "cut.vce", damaged)));
		assertTrue(listExams().isEmpty());
	}

	@Test
	public void anImportedExamAsksBeforeImportingAgain() throws Exception
	{
		File file = write(dir, "again.vce", document("1", "t", "", text("a")));
		assertEquals(1, importFile(activity, file));
		// A second import of the same file gives -1 instead of 1.
		assertEquals(-1, importFile(activity, file));
	}

	@Test
	public void aListenerHearsOfEachImportOnce() throws Exception
	{
		final int[] done = { 0 };
		ImportListener listener = new ImportListener()
		{
			@Override
			public void onResult(int code)
			{
			}

			@Override
			public void onDone()
			{
				done[0]++;
			}
		};
		String uri = android.net.Uri.fromFile(write(dir, "twice.vce", document("1", "t", "", text("a")))).toString();
		for (int n = 1; n <= 2; n++)
		{
			// A new task for each run; get() waits for the background work, and idling the looper
			// then runs the onDone posted to the main thread, so the count must be exactly n after
			// run n.
			VceImportTask task = new VceImportTask(listener, activity, 0);
			task.execute(uri);
			task.get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(n, done[0]);
		}
	}
}

/*
 * Exercises ExamRegistry saved states and VceHistory records against one imported exam. setUp
 * makes AsyncTasks run inline and imports a two-question document as "States Exam.vce". Each test
 * then saves, lists, opens or removes entries. The callbacks store what they receive in delivered,
 * and idle() drains the main looper so those callbacks have run before the assertions read them.
 * tearDown resets the AsyncTask shadow, so the inline executor does not carry into other test
 * classes.
 */
package com.selmevel.android.vcelibrary;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SavedStatesAndHistoryTest
{
	private Activity activity;
	/**
	 * Slots for the anonymous callbacks, which cannot assign local variables. The tests reuse them
	 * from one step to the next.
	 */
	private final Object[] delivered = new Object[2];

	@Before
	public void setUp() throws Exception
	{
		runTasksAtOnce();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An import result of 1 is what every test here takes as success.
		assertEquals(1, importFile(activity, write(activity.getCacheDir(), "States Exam.vce",
				document("S-1", "States", "", choices(0, true, false), text("yes")))));
	}

	@After
	public void tearDown()
	{
		ShadowPausedAsyncTask.reset();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(boolean autoSave, long seed, int nrOfQuestions, int wrongCount)
	{
		// The fixed sections, count, position, range and flags are the values openExam is later
		// checked to return. Only autoSave, the seed and the two counts vary.
		ExamRegistry.saveState(0, 0, new int[] { 1, 2 }, 5, 3, false, true, false, true, true, false,
				seed, nrOfQuestions, wrongCount, 4, 6, autoSave);
	}

	private static ImportedFile only()
	{
		// Fails unless exactly one saved state is listed, then returns it.
		ArrayList list = ExamRegistry.listResults();
		assertEquals(1, list.size());
		return (ImportedFile) list.get(0);
	}

	@Test
	public void savedStateListsOpensDeletesAndClears() throws Exception
	{
		((VQuestion0) Vce.current.getExam(0).getQuestion(0)).getChoice(1).select();
		save(false, 0, 0, 0);
		ImportedFile file = only();
		assertEquals("50%", file.percent);
		assertFalse(file.active);
		// The saved folder is the import name with its space turned into a dot. loadWith and the
		// later openExam use that name.
		assertEquals("States.Exam.vce", file.vceFolder);
		assertFalse(file.date.isEmpty() || file.time.isEmpty());

		// Loads the exam first, so the restored answers land on Vce.current.
		Vce.loadWith(activity, "States.Exam.vce");
		ExamRegistry.openExam(new ExamLoadListener()
		{
			@Override
			public void onExamLoaded(ExamState state, ImportedFile data, boolean show)
			{
				delivered[0] = state;
			}
		}, file, true);
		// openExam delivers through the main looper, so delivered[0] is set only after idle().
		idle();
		ExamState state = (ExamState) delivered[0];
		assertArrayEquals(new int[] { 1, 2 }, state.sectionNr);
		assertEquals(5, state.count);
		assertEquals(3, state.curPosition);
		assertTrue(state.allowSolution && state.allowReview && state.showTimer);
		assertFalse(state.backwardsDisabled || state.allowCalculator || state.alwaysWithSolution);
		assertEquals(4, state.rangeStart);
		assertEquals(6, state.rangeNumber);
		// The selection made before saving is back after opening, so the state carries answers as
		// well as settings.
		assertTrue(((VQuestion0) Vce.current.getExam(0).getQuestion(0)).getChoice(1).isChecked());

		ExamRegistry.deleteEntry(file);
		assertTrue(ExamRegistry.listResults().isEmpty());

		save(false, 0, 0, 0);
		// The pause keeps the two saves apart in time before clearAll removes both of them.
		Thread.sleep(2);
		save(true, 0, 0, 0);
		ExamRegistry.clearAll(new CompletionCallback()
		{
			@Override
			public void onComplete()
			{
				delivered[1] = true;
			}
		});
		idle();
		// clearAll's callback ran once the looper was drained.
		assertEquals(true, delivered[1]);
		assertTrue(ExamRegistry.listResults().isEmpty());
	}

	@Test
	public void autoSavesAreActiveAndClearedByClearState()
	{
		save(true, 0, 0, 0);
		assertTrue(only().active);
		// Auto saves list as active, and their percent carries the auto-save suffix.
		assertEquals("0% (auto save)", only().percent);
		ExamRegistry.clearState();
		assertTrue(ExamRegistry.listResults().isEmpty());
	}

	@Test
	public void seedQuestionCountAndWrongCountComeBackFromTheFileName()
	{
		save(false, 0, 5, 2);
		ImportedFile file = only();
		// The seed and counts passed to saveState come back on the listed entry.
		assertEquals(0, file.seed);
		assertEquals(5, file.nrOfQuestions);
		assertEquals(2, file.wrongCount);
		// Unregistering the imported file also removes its saved state; the check runs after the
		// looper drains.
		ExamRegistry.unregister("States Exam.vce", null);
		idle();
		assertTrue(ExamRegistry.listResults().isEmpty());
	}

	@Test
	public void historyRecordsListReplayAndRemove()
	{
		// The values encoded here come back from loadExamSettings below: setlet 1, sections {2},
		// count 4, range start 1 and 3 questions. The seed parts 0, 5, 2 come back as timeStamp,
		// index and offset.
		String key = VceHistory.encodeSettings(0, 1, new int[] { 2 }, 4, false, true, false, true, true, false, 0, 5, 2, 1, 3);
		// A score of 800 per mille shows as "80% Pass" in the description.
		VceHistory.addRecord(activity, key, "S-1", "States", "States.Exam.vce", "15-12-2026", "14:00", "0:10:00", 0, 800, "Pass");
		VceHistory.addRecord(activity, "", "S-2", "Other", "Other.vce", "15-12-2026", "14:05", "0:01:00", 0, 100, "Fail");

		VceHistory.loadAll(activity, new HistoryCallback()
		{
			@Override
			public void onHistoryLoaded(ArrayList history)
			{
				delivered[0] = history;
			}
		});
		idle();
		assertEquals(2, ((ArrayList) delivered[0]).size());

		// Index 0 is the first record added.
		VceHistory entry = VceHistory.getEntry(activity, 0);
		assertEquals("States.Exam.vce", entry.getFilePath());
		assertTrue(entry.getDescription().contains("80% Pass"));
		VceHistory.loadExamSettings(new StateCallback()
		{
			@Override
			public void onStateLoaded(SavedState result, EntryKey entryKey)
			{
				delivered[0] = result;
				delivered[1] = entryKey;
			}
		}, entry.getState());
		idle();
		SavedState settings = (SavedState) delivered[0];
		EntryKey seed = (EntryKey) delivered[1];
		assertEquals(1, settings.setletNr);
		assertArrayEquals(new int[] { 2 }, settings.sectionNr);
		assertEquals(4, settings.count);
		assertTrue(settings.allowSolution && !settings.forwardOnly);
		assertEquals(1, settings.rangeStart);
		assertEquals(3, settings.rangeNumber);
		assertEquals(0, seed.timeStamp);
		assertEquals(5, seed.index);
		assertEquals(2, seed.offset);

		// Removing by file path drops only the Other record, so index 1 becomes empty.
		VceHistory.removeHistory(activity, "Other.vce", null);
		idle();
		assertEquals("S-1", VceHistory.getEntry(activity, 0).getVceNr());
		assertNull(VceHistory.getEntry(activity, 1));

		VceHistory.removeEntry(activity, 0, null);
		idle();
		assertNull(VceHistory.getEntry(activity, 0));

		// A third record gives removeAllHistory something to clear.
		VceHistory.addRecord(activity, "", "S-3", "Third", "Third.vce", "", "", "", 0, 0, "");
		VceHistory.removeAllHistory(activity, new RemoveAllCallback()
		{
			@Override
			public void onRemoveAll()
			{
				delivered[1] = "cleared";
			}
		});
		idle();
		assertEquals("cleared", delivered[1]);
		assertNull(VceHistory.getEntry(activity, 0));
	}
}

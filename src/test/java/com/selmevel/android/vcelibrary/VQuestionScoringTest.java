/*
 * Checks how each question type, loaded from an ExamFileWriter document, scores, reads back and
 * restores its answers. load imports a document, opens it with Vce.loadWith and flags every
 * question. The tests then set answers through the question classes and compare isScored, the
 * scores on Vce.current and the values read from the file. roundTrip saves a question's state with
 * Java object streams, clears the answers through a given call and reads the state back. A
 * question that still scores afterwards shows that the state held its answer.
 */
package com.selmevel.android.vcelibrary;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VQuestionScoringTest
{
	private Activity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private VExam load(String name, ExamFileWriter.Buf... questions) throws Exception
	{
		// One exam with the given questions, and the import has to return 1.
		assertEquals(1, importFile(activity, write(activity.getCacheDir(), name, document("7", "Scoring", "", questions))));
		Vce.loadWith(activity, name);
		for (VQuestion q : Vce.current.getExam(0).getQuestions())
			q.setFlagged(true);
		return Vce.current.getExam(0);
	}

	/** Writes the question's state, resets it through its own call, and reads the state back. */
	private static void roundTrip(VQuestion q, Runnable reset) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		q.writeState(out);
		out.close();
		// The reset runs between write and read, so readState has to restore what the reset
		// removed.
		reset.run();
		q.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	public void choicePointOrderAndTextQuestionsScore() throws Exception
	{
		// Single choice with choice 1 correct; multiple choice with 0 and 2; a hit box of [10, 20)
		// x [10, 20); an ordered list wanting c then a; and text accepting Router or gateway.
		VExam exam = load("score.vce", choices(0, false, true), choices(1, true, false, true), pointAndShoot(10, 10, 20, 20),
				reorder(new String[] { "a", "b", "c" }, new int[] { 2, 0 }, true, false), text("Router", "gateway"));
		VQuestion0 single = (VQuestion0) exam.getQuestion(0);
		VQuestion1 multiple = (VQuestion1) exam.getQuestion(1);
		VQuestion3 point = (VQuestion3) exam.getQuestion(2);
		VQuestion5 order = (VQuestion5) exam.getQuestion(3);
		VQuestion8 typed = (VQuestion8) exam.getQuestion(4);

		// Every answer starts wrong: the wrong single choice, one of two multiple choices, x 20 on
		// the excluded edge, the order a then c, and a partial text.
		single.getChoice(0).select();
		multiple.getChoice(0).setChecked(true);
		point.setUserAnswer(20, 15);
		order.addAnswer(0);
		order.addAnswer(2);
		typed.setUserAnswer("route");
		for (VQuestion q : exam.getQuestions())
			assertFalse(q.isScored());
		assertEquals(0, Vce.current.getScorePermille());

		single.getChoice(1).select();
		assertFalse(single.getChoice(0).isChecked());
		multiple.getChoice(2).setChecked(true);
		point.setUserAnswer(10, 19);
		// Moving puts the answers in the order 2 then 0, the stored correct order.
		order.moveAnswer(2, 0);
		// Case and surrounding spaces are ignored, since " router " scores against "Router".
		typed.setUserAnswer(" router ");
		for (VQuestion q : exam.getQuestions())
			assertTrue(q.isScored());
		assertEquals(1000, Vce.current.getScorePermille());

		typed.setUserAnswer("");
		// Clearing the text leaves four of five right, 1000 * 4 / 5 = 800.
		assertEquals(800, Vce.current.getScorePermille());
		// The choices and the point question were written in section 0, the order and text
		// questions in section 1. Section 1 has one of its two questions right, which gives 500.
		assertArrayEquals(new int[] { 3, 2, 0 }, Vce.current.getSectionCounts());
		assertArrayEquals(new int[] { 1000, 500, 0 }, Vce.current.getSectionScores());
	}

	@Test
	public void unorderedListScoresAnyOrder() throws Exception
	{
		// With orderMatters false, the answers 0 then 2 match the correct {2, 0} in either order.
		VQuestion5 order = (VQuestion5) load("set.vce", reorder(new String[] { "a", "b", "c" }, new int[] { 2, 0 }, false, false)).getQuestion(0);
		order.addAnswer(0);
		order.addAnswer(2);
		assertTrue(order.isScored());
		// An extra item makes the answer wrong, so the set has to match exactly, not merely
		// contain the correct items.
		order.addAnswer(1);
		assertFalse(order.isScored());
	}

	@Test
	public void wrongCountsSurviveClosingAndReopening() throws Exception
	{
		VExam exam = load("count.vce", choices(0, true, false), text("x"));
		// A tally while unanswered counts as wrong. Question 1 is tallied once unanswered and once
		// after its answer is set, so both questions end with one wrong.
		exam.getQuestion(0).tallyAnswer();
		exam.getQuestion(1).tallyAnswer();
		((VQuestion8) exam.getQuestion(1)).setUserAnswer("x");
		exam.getQuestion(1).tallyAnswer();
		// Closing clears Vce.current, so the counts checked after reloading have to come from
		// storage.
		Vce.closeCurrent();
		assertNull(Vce.current);

		Vce.loadWith(activity, "count.vce");
		assertEquals(1, Vce.current.getExam(0).getQuestion(0).getWrongCount());
		assertEquals(1, Vce.current.getExam(0).getQuestion(1).getWrongCount());
	}

	@Test
	public void placementTreeConnectionAndHotAreaQuestionsReadBack() throws Exception
	{
		VExam exam = load("new types.vce", placement(), tree(), connect(), hotAreas());
		VQuestion2 place = (VQuestion2) exam.getQuestion(0);
		assertEquals(4, place.getRectCount());
		assertTrue(place.getRect(0).isChoice());
		assertEquals(0, place.getRect(0).getUserAnswer());
		assertEquals(1, place.getAnswer(3));
		// The keyed image decodes to its written 20 pixel width, so the XOR and the length prefix
		// read back correctly.
		assertEquals(20, place.getBackgroundImage().getWidth());

		VQuestion4 tree = (VQuestion4) exam.getQuestion(1);
		assertEquals(3, tree.getItemCount());
		assertEquals("Sky", tree.getItem(1).getText());
		// getItem gives the item text and getNode the choice text, and node 1 is Blue.
		assertEquals("Blue", tree.getNode(1).getText());

		VQuestion7 connect = (VQuestion7) exam.getQuestion(2);
		assertEquals("Network", connect.getCaption());
		assertEquals(3, connect.getObjects().size());
		// Object 1 sits at x 100 and connector 0 has type byte 1, as connect() wrote them.
		assertEquals(100, ((VQuestion7.CObject) connect.getObjects().get(1)).getX());
		assertEquals(1, ((VQuestion7.CConnector) connect.getConnectors().get(0)).getConnectorType());
		assertEquals(2, connect.getCorrectConnections().size());

		VQuestion9 hot = (VQuestion9) exam.getQuestion(3);
		assertEquals(2, hot.getHotAreas().size());
		assertEquals(40, hot.getHotAreas().get(1).getX2());
		assertEquals(40, hot.getBackgroundImage().getWidth());
	}

	@Test
	public void placementScoresAndRestores() throws Exception
	{
		final VQuestion2 q = (VQuestion2) load("place.vce", placement()).getQuestion(0);
		// Piece 1 on target 2 is wrong. Only target 2 holding piece 0 and target 3 holding piece 1
		// scores.
		q.getRect(2).setUserAnswer(1);
		q.getRect(1).setUserAnswer(-1);
		assertFalse(q.isScored());
		q.getRect(2).setUserAnswer(0);
		q.getRect(0).setUserAnswer(-1);
		q.getRect(3).setUserAnswer(1);
		assertTrue(q.isScored());
		roundTrip(q, new Runnable() { public void run() { q.getRects().resetAnswers(); } });
		assertTrue(q.isScored());
		q.getRects().resetAnswers();
		// After a second reset nothing is answered, so the restore above did not come from
		// leftover state.
		assertFalse(q.isAnswered());
	}

	@Test
	public void treeScoresAndRestores() throws Exception
	{
		final VQuestion4 q = (VQuestion4) load("tree.vce", tree()).getQuestion(0);
		// Sky gets Red and Rose gets Blue, the wrong way round. The root was written with a false
		// flag and still has no rank after setAnswer.
		q.setAnswer(1, 0);
		q.setAnswer(2, 1);
		q.setAnswer(0, 1);
		assertFalse(q.getItem(0).getRank() >= 0);
		assertFalse(q.isScored());
		q.setAnswer(1, 1);
		q.setAnswer(2, 0);
		assertTrue(q.isScored());
		// Once answered, item 1 reports the chosen text Blue instead of Sky.
		assertEquals("Blue", q.getItem(1).getText());
		roundTrip(q, new Runnable() { public void run() { q.clearAnswers(); } });
		assertTrue(q.isScored());
		q.clearItem(2);
		assertTrue(q.getItem(2).isHighlighted());
		assertFalse(q.getItem(1).isHighlighted());
	}

	@Test
	public void connectionsScoreByDirectionAndRestore() throws Exception
	{
		final VQuestion7 q = (VQuestion7) load("connect.vce", connect()).getQuestion(0);
		q.getUserConnections().add(q.new CConnection(0, 1, 0));
		q.getUserConnections().add(q.new CConnection(1, 2, 1));
		assertFalse(q.isScored());
		q.getUserConnections().get(0).setFrom(0);
		q.getUserConnections().get(0).setTo(1);
		assertTrue(q.isScored());
		// Clearing the user list and reading the state back restores both connections in their
		// order.
		roundTrip(q, new Runnable() { public void run() { q.getUserConnections().clear(); } });
		assertTrue(q.isScored());
		assertEquals(2, q.getUserConnections().get(1).getFrom());
	}

	@Test
	public void hotAreasScoreAndRestore() throws Exception
	{
		final VQuestion9 q = (VQuestion9) load("hot.vce", hotAreas()).getQuestion(0);
		// (5, 5) is in the first, wrong area. Toggling it again removes it before (30, 10) marks
		// the correct second area.
		q.toggleHotArea(5, 5);
		assertFalse(q.isScored());
		q.toggleHotArea(5, 5);
		q.toggleHotArea(30, 10);
		assertTrue(q.isAnswerSet(1));
		assertTrue(q.isScored());
		roundTrip(q, new Runnable() { public void run() { q.clearAnswers(); } });
		assertTrue(q.isScored());
		q.clearAnswers();
		assertFalse(q.isAnswered());
	}

	@Test
	public void choiceStateFollowsTheChoicesThroughAShuffle() throws Exception
	{
		final VQuestion1 q = (VQuestion1) load("shuffle.vce", choices(1, true, false, true, false, false, false, false, false)).getQuestion(0);
		q.getChoice(0).setChecked(true);
		q.getChoice(2).setChecked(true);
		// reloadSections runs between write and read. Afterwards the question still scores and
		// exactly two choices are checked, wherever they now sit.
		roundTrip(q, new Runnable() { public void run() { Vce.reloadSections(); } });
		assertTrue(q.isScored());
		int checked = 0;
		for (int i = 0; i < q.getChoiceCount(); i++)
			if (q.getChoice(i).isChecked())
				checked++;
		assertEquals(2, checked);
	}
}

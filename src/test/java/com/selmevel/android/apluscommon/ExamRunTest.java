/*
 * Robolectric tests that drive the exam screens against a three-question document imported in
 * setUp. They cover starting the whole exam, a section or random questions, paging, the countdown
 * timer, the options menu and the score screen. The helpers run the main looper by hand, click
 * dialog buttons and read back the intents StartActivity launches, so each step happens only when
 * the test asks for it. Results are checked through the activities' fields, toasts, dialogs and
 * the static Vce.current.
 */
package com.selmevel.android.apluscommon;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevel.android.apluscommon.objects.ForwardViewPager;
import com.selmevel.android.vcelibrary.ExamRegistry;
import com.selmevel.android.vcelibrary.VQuestion0;
import com.selmevel.android.vcelibrary.Vce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class ExamRunTest
{
    @Before
    public void setUp() throws Exception
    {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The import must report 1, and its three questions give the exam pages 0 to 2.
        assertEquals(1, importFile(host, write(host.getCacheDir(), "run.vce", document("R-1", "Run", "",
                choices(0, true, false), choices(1, true, false, true), text("router")))));
    }

    private static void idle()
    {
        // Runs every task queued on the main looper now; without this, posted UI work would stay
        // pending during the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the given button of the latest dialog, then runs the looper so the click's work is
     * done before the next assertion.
     */
    private static void answer(int which)
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** Starts the exam screen as the start screen does, with the timer ticked by hand. */
    private static ShowQuestionsActivity exam(Intent intent)
    {
        ShowQuestionsActivity activity = Robolectric.buildActivity(ShowQuestionsActivity.class, intent).setup().get();
        // Stopping the executor leaves countdownTimer.run as the only way the clock moves, which
        // the timer test relies on.
        if (activity.timerExecutor != null)
            activity.timerExecutor.shutdownNow();
        idle();
        return activity;
    }

    private static Intent started(StartActivity start)
    {
        // Takes the next intent StartActivity started for a result; each call consumes one.
        return shadowOf(start).getNextStartedActivityForResult().intent;
    }

    @Test
    public void startsTheWholeExamSectionsAndRandomQuestions()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.startvce_exam_start).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent whole = started(start);
        assertEquals(ShowQuestionsActivity.class.getName(), whole.getComponent().getClassName());
        // maxPosition is the last page index, 2 for three questions.
        assertEquals(2, exam(whole).maxPosition);

        start.findViewById(R.id.startvce_section_start).performClick();
        assertEquals("No section selected", ShadowToast.getTextOfLatestToast());

        EditText random = (EditText) start.findViewById(R.id.startvce_random_number);
        random.setText("");
        start.findViewById(R.id.startvce_random_start).performClick();
        // An empty count is refused with the too-large message, and a count of 9 is cut down to
        // the 3 questions available.
        assertEquals(start.getString(R.string.startvceStartingQuestionsTooLarge), ShadowToast.getTextOfLatestToast());
        random.setText("9");
        start.findViewById(R.id.startvce_random_start).performClick();
        assertEquals("3", random.getText().toString());
        random.setText("2");
        start.findViewById(R.id.startvce_random_start).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent two = started(start);
        assertEquals(2, two.getIntExtra("nrOfQuestions", 0));
        assertEquals(1, exam(two).maxPosition);
        // Only the two drawn questions are flagged, and flagged questions are what tally counts
        // when the exam is scored.
        assertEquals(2, Vce.current.getExam(0).allQuestions().stream().filter(q -> q.isFlagged()).count());
    }

    @Test
    public void pagesWithTheButtonsAndHidesGoingBackInForwardOnlyMode()
    {
        ShowQuestionsActivity activity = exam(new Intent().putExtra("examNr", 0));
        ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
        activity.findViewById(R.id.showquestions_goto_next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.showquestions_goto_last).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.showquestions_goto_prev).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.showquestions_goto_first).performClick();
        idle();
        assertEquals(0, activity.curPosition);

        // With backward moves turned off, the previous button must not be visible after moving
        // forward.
        ShowQuestionsActivity forward = exam(new Intent().putExtra("examNr", 0).putExtra("options_allowbackwards", false));
        forward.findViewById(R.id.showquestions_goto_next).performClick();
        idle();
        assertNotEquals(View.VISIBLE, forward.findViewById(R.id.showquestions_goto_prev).getVisibility());
    }

    @Test
    public void timerCountsDownPausesAndEndsTheExamWhenTimeIsUp() throws Exception
    {
        ShowQuestionsActivity activity = exam(new Intent().putExtra("examNr", 0));
        int count = activity.count;
        // count is in seconds and starts just under 1800, so one tick leaves the subtitle at 00:29
        // and some seconds.
        assertTrue(count > 1790 && count <= 1800);
        activity.countdownTimer.run();
        idle();
        assertEquals(count - 1, activity.count);
        assertTrue(activity.getActionBar().getSubtitle().toString().startsWith("Time left: 00:29:"));

        // While paused, a tick leaves count unchanged; the positive button of the pause dialog
        // resumes, and the next tick counts again.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pause));
        activity.countdownTimer.run();
        assertEquals(count - 1, activity.count);
        answer(DialogInterface.BUTTON_POSITIVE);
        activity.countdownTimer.run();
        assertEquals(count - 2, activity.count);

        // At zero, a tick ends the exam through a dialog, and confirming it finishes the activity
        // with RESULT_OK.
        activity.count = 0;
        activity.countdownTimer.run();
        idle();
        assertEquals(0, activity.count);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // For the second document, named untimed, the pause item does not set paused.
        assertEquals(1, importFile(activity, write(activity.getCacheDir(), "untimed.vce", document("U-1", "Untimed", "", 1, 0, text("a")))));
        ShowQuestionsActivity untimed = exam(new Intent().putExtra("examNr", 0));
        untimed.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pause));
        assertFalse(untimed.paused);
    }

    @Test
    public void menuShowsAnswersFiltersReviewsTakesNotesAndSavesState()
    {
        ShowQuestionsActivity activity = exam(new Intent().putExtra("examNr", 0));
        ForwardViewPager pager = (ForwardViewPager) activity.findViewById(R.id.showquestions_pager);
        // Showing answers swaps the pager to a QuestionPagerAdapter, and hiding them puts the
        // ExamPagerAdapter back.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_show_answer));
        assertTrue(pager.getAdapter() instanceof QuestionPagerAdapter);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_hide_answer));
        assertTrue(pager.getAdapter() instanceof ExamPagerAdapter);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.submenu_review_marked));
        assertEquals("No marked questions", ShadowToast.getTextOfLatestToast());
        // With no marks the review only shows a toast. After question 1 is marked, the review has
        // a single page, so maxPosition becomes 0.
        Vce.current.getExam(0).getQuestion(1).setMarked(true);
        pager.setCurrentItem(2);
        idle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.submenu_review_marked));
        assertEquals(0, activity.maxPosition);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_usernotes));
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.showquestions_usernote)).setText("check this");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The note is saved on question 1, the only page of the marked review.
        assertEquals("check this", Vce.current.getExam(0).getQuestion(1).getUserNotes());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fullscreen));
        assertEquals(View.GONE, activity.findViewById(R.id.showquestions_buttons).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save_state));
        // The neutral button records one saved state and keeps the exam open; the positive button
        // then leaves without RESULT_OK.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, ExamRegistry.listResults().size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save_state));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Asking for section 2 gives an empty title here, and full screen must still hide the
        // buttons on that screen.
        ShowQuestionsActivity empty = exam(new Intent().putExtra("examNr", 0).putExtra("sectionNr", new int[] { 2 }));
        assertEquals("", empty.getTitle().toString());
        empty.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fullscreen));
        assertEquals(View.GONE, empty.findViewById(R.id.showquestions_buttons).getVisibility());
    }

    @Test
    public void scoreScreenShowsTheResultReviewsAndExits()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.startvce_exam_start).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent run = started(start);
        // After the exam starts, question 0 gets its first choice selected, and then the exam is
        // ended and confirmed.
        ShowQuestionsActivity activity = exam(run);
        ((VQuestion0) Vce.current.getExam(0).getQuestion(0)).getChoice(0).select();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_end_exam));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The run's result is handed back to StartActivity by hand, and StartActivity then starts
        // the score screen.
        shadowOf(start).receiveResult(run, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        Intent scoreIntent = started(start);

        ExamScoreActivity score = Robolectric.buildActivity(ExamScoreActivity.class, scoreIntent).setup().get();
        assertEquals("70%", ((TextView) score.findViewById(R.id.showscore_passscore)).getText().toString());
        // 33% matches one scored question of three flagged: 1 * 1000 / 3 = 333 per mille.
        assertEquals("33%", ((TextView) score.findViewById(R.id.showscore_yourscore)).getText().toString());
        assertEquals("Fail", ((TextView) score.findViewById(R.id.showscore_grade)).getText().toString());

        score.onMenuItemSelected(0, new RoboMenuItem(R.id.submenu_review_incorrect));
        Intent review = shadowOf(score).getNextStartedActivityForResult().intent;
        assertTrue(review.getBooleanExtra("showIncorrect", false));
        assertTrue(review.getBooleanExtra("RetakeHistory", false));
        ViewGroup rows = (ViewGroup) score.findViewById(R.id.showscore_rl2);
        int count = rows.getChildCount();
        // Coming back from the review must not add rows to the score list.
        shadowOf(score).receiveResult(review, Activity.RESULT_OK, new Intent());
        assertEquals(count, rows.getChildCount());

        score.onMenuItemSelected(0, new RoboMenuItem(R.id.showscore_menu_share));
        assertNotNull(shadowOf(score).getNextStartedActivity());

        ((Button) score.findViewById(R.id.showscore_exit)).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Exiting closes the document, so Vce.current is null, and the start screen finishes once
        // it receives the score screen's result.
        assertTrue(score.isFinishing());
        assertNull(Vce.current);
        shadowOf(start).receiveResult(scoreIntent, Activity.RESULT_OK, shadowOf(score).getResultIntent());
        assertTrue(start.isFinishing());
    }
}

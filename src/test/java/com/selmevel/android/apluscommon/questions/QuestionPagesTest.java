/*
 * Drives the question pages end to end. setUp imports one generated exam whose ten questions cover
 * the question kinds, and page() hosts a QuestionFragment for one of them the way the exam screen
 * does. Each test then taps, drags or types on that page and checks the answer stored on the
 * VQuestion read back from Vce.current. Views are located with find(), a depth-first walk, so list
 * indexes follow layout order. Dialogs opened by a page are reached through ShadowDialog, and the
 * main looper is idled after each step so posted work has run before anything is asserted.
 */
package com.selmevel.android.apluscommon.questions;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.library.imagezoom.ZoomableImageView;
import com.selmevel.android.vcelibrary.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class QuestionPagesTest
{
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception
    {
        runTasksAtOnce();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The questions land at indexes 0 to 9 in the order given: choices, choices, placement,
        // pointAndShoot, tree, reorder, connect, text, hotAreas, reorder. Tests use these indexes,
        // and the VQuestion class cast to does not always match the index (index 6 is a
        // VQuestion7, index 8 a VQuestion9).
        assertEquals(1, importFile(activity, write(activity.getCacheDir(), "pages.vce", document("P-1", "Pages", "",
                choices(0, false, true), choices(1, true, false, true), placement(), pointAndShoot(10, 10, 20, 20), tree(),
                reorder(new String[] { "a", "b", "c" }, new int[] { 2, 0 }, true, false), connect(), text("router"), hotAreas(),
                reorder(new String[] { "x", "y" }, new int[] { 1, 0 }, true, true)))));
    }

    @After
    public void tearDown()
    {
        // Resets ShadowPausedAsyncTask's static state so the next test does not inherit this one's
        // task settings.
        ShadowPausedAsyncTask.reset();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VQuestion question(int nr)
    {
        // Always reads from exam 0 of the static Vce.current.
        return Vce.current.getExam(0).getQuestion(nr);
    }

    /** Hosts the page of question nr as the exam screen's pager adapters do. */
    private View page(int nr, boolean review, boolean testlet, int position)
    {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTestlet", testlet);
        args.putInt("examNr", 0);
        args.putInt("setletNr", 0);
        args.putInt("questionNr", nr);
        args.putInt("position", position);
        // size is the page count the fragment is told about, position is its place among those
        // pages, and showAnswer true gives the review page that reports correct or incorrect.
        args.putInt("size", 10);
        args.putBoolean("showAnswer", review);
        fragment.setArguments(args);
        // commitNow swaps the page in synchronously, so a test can call page() again and again;
        // views returned by an earlier call are then detached.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    private View page(int nr, boolean review)
    {
        // Outside testlets the page position equals the question number.
        return page(nr, review, false, nr);
    }

    /**
     * Pre-order walk: the root is added before its children, and children are visited in index
     * order, so get(0) is the first match in layout order, and matching views are still searched
     * below.
     */
    public static <T extends View> ArrayList<T> find(View root, Class<T> type)
    {
        ArrayList<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /**
     * Buttons and EditTexts are TextView subclasses, so their labels and typed text are included
     * too, one per line.
     */
    public static String shown(View root)
    {
        StringBuilder all = new StringBuilder();
        for (TextView view : find(root, TextView.class))
            all.append(view.getText()).append('\n');
        return all.toString();
    }

    /**
     * Returns the first visible button whose label matches exactly; hidden buttons with the same
     * label are skipped, and a missing one fails the test.
     */
    static Button button(View root, String label)
    {
        for (Button button : find(root, Button.class))
            if (button.getText().toString().equals(label) && button.getVisibility() == View.VISIBLE)
                return button;
        throw new AssertionError("No button " + label);
    }

    private static View dialogView()
    {
        // Idles first so a dialog opened by the last click exists before ShadowDialog is asked for
        // it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Confirms the latest alert (the reset questions). */
    private static void confirm()
    {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the reset that the confirmation starts finish before the test reads the
        // question.
        idle();
    }

    static void click(VListView list, int position)
    {
        // Uses a freshly made row view and passes the position as the row id too, so it does not
        // depend on which rows the list has laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void touch(View view, int action, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and no matching up or cancel is sent
        // unless the caller sends one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static DragEvent drag(int action) throws Exception
    {
        // DragEvent has no public constructor, so reflection builds an empty one and sets only the
        // private mAction; coordinates, clip data and local state keep their defaults.
        Constructor<DragEvent> constructor = DragEvent.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        DragEvent event = constructor.newInstance();
        Field field = DragEvent.class.getDeclaredField("mAction");
        field.setAccessible(true);
        field.setInt(event, action);
        return event;
    }

    @Test
    public void choicesAreWrittenAndReviewed()
    {
        // Question 0 was built with choices(0, false, true), so clicking the second radio button
        // picks its true choice and the review reports the answer correct.
        find(page(0, false), RadioButton.class).get(1).performClick();
        assertTrue(((VQuestion0) question(0)).getChoice(1).isChecked());
        // Question 1 was built with choices(1, true, false, true); ticking boxes 0 and 1 gives A
        // and B, which the review marks incorrect while listing A, C, the true positions.
        ArrayList<CheckBox> boxes = find(page(1, false), CheckBox.class);
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        assertTrue(((VQuestion1) question(1)).getChoice(1).isChecked());

        assertTrue(shown(page(0, true)).contains("Your answer is correct"));
        String review = shown(page(1, true));
        assertTrue(review, review.contains("Your answer is incorrect"));
        assertTrue(review, review.contains("A, C"));
    }

    @Test
    public void placementDropsAPieceOnItsGroupAndResets() throws Exception
    {
        button(page(2, false), "Select and place").performClick();
        View dialog = dialogView();
        ArrayList<ImageView> rects = new ArrayList<ImageView>();
        for (ImageView view : find(dialog, ImageView.class))
            if (view.getTag() instanceof Integer)
                rects.add(view);
        // Four placement rectangles carry Integer tags, which separates them from the dialog's
        // other images.
        assertEquals(4, rects.size());

        // A down touch on rect 0 picks up its piece. Dropping on rect 3 leaves that answer at -1,
        // while dropping on rect 2 stores piece 0 there and clears rect 0. After Reset is
        // confirmed, the piece is back on rect 0 and rect 2 is empty again.
        touch(rects.get(0), MotionEvent.ACTION_DOWN, 1, 1);
        rects.get(3).dispatchDragEvent(drag(DragEvent.ACTION_DROP));
        assertEquals(-1, ((VQuestion2) question(2)).getRect(3).getUserAnswer());
        rects.get(2).dispatchDragEvent(drag(DragEvent.ACTION_DROP));
        assertEquals(0, ((VQuestion2) question(2)).getRect(2).getUserAnswer());
        assertEquals(-1, ((VQuestion2) question(2)).getRect(0).getUserAnswer());

        button(dialog, "Reset").performClick();
        confirm();
        assertEquals(-1, ((VQuestion2) question(2)).getRect(2).getUserAnswer());
        assertEquals(0, ((VQuestion2) question(2)).getRect(0).getUserAnswer());
    }

    @Test
    public void pointerTouchStoresThePointAndResets()
    {
        button(page(3, false), "Point and shoot").performClick();
        View dialog = dialogView();
        ImageView image = null;
        // The last ImageView whose drawable is more than 30 px wide is taken, which leaves out the
        // dialog's smaller icons.
        for (ImageView view : find(dialog, ImageView.class))
            if (view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 30)
                image = view;
        // One down touch at (30, 30) stores a point with positive coordinates and marks the
        // question answered.
        touch(image, MotionEvent.ACTION_DOWN, 30, 30);
        VQuestion3 q = (VQuestion3) question(3);
        assertTrue(q.getUserAnswerX() > 0 && q.getUserAnswerY() > 0);
        assertTrue(q.isAnswered());

        button(dialog, "Reset").performClick();
        confirm();
        assertFalse(q.isAnswered());
    }

    @Test
    public void treeTakesChoicesSwapsDeletesAndCollapses()
    {
        View root = page(4, false);
        VQuestion4 q = (VQuestion4) question(4);
        ArrayList<VListView> lists = find(root, VListView.class);
        // By depth-first order, the first VListView is the choice list and the second the answer
        // tree.
        VListView select = lists.get(0), answers = lists.get(1);

        // Swap puts the selected choice into the selected answer slot: choice 1 into slot 1 makes
        // item 1 read Blue, and after choice 0 goes into slot 2 the tree counts as scored.
        click(select, 1);
        click(answers, 1);
        button(root, "Swap").performClick();
        assertEquals("Blue", q.getItem(1).getText());
        click(select, 0);
        click(answers, 2);
        button(root, "Swap").performClick();
        assertTrue(q.isScored());

        click(answers, 1);
        button(root, "Delete").performClick();
        assertFalse(q.hasAnswer(1));

        // Collapsing unchecks item 0 and leaves one row in the answer list; expanding brings back
        // all three.
        button(root, "Collapse").performClick();
        assertTrue(q.isCollapsed());
        assertFalse(q.getItem(0).isChecked());
        assertEquals(1, answers.getAdapter().getCount());
        button(root, "Expand").performClick();
        assertEquals(3, answers.getAdapter().getCount());
    }

    @Test
    public void listMovesToFromUpAndDown()
    {
        View root = page(5, false);
        VQuestion5 q = (VQuestion5) question(5);
        ArrayList<VListView> lists = find(root, VListView.class);
        VListView choices = lists.get(0);
        ArrayList<Button> buttons = find(root, Button.class);

        click(choices, 0);
        button(root, ">").performClick();
        click(choices, 1);
        button(root, ">").performClick();
        // Each > press moves the selected choice into the answer, so two presses give a count of
        // 2.
        assertEquals(2, q.getUserAnswerCount());

        // The focused answer is given by its value, 2; the first image button moves it to slot 0
        // and the second moves it to slot 1, as the asserts read.
        q.setUserFocusedAnswer(2);
        find(root, android.widget.ImageButton.class).get(0).performClick();
        assertEquals(2, q.getUserAnswer(0));
        find(root, android.widget.ImageButton.class).get(1).performClick();
        assertEquals(2, q.getUserAnswer(1));

        q.setUserFocusedAnswer(0);
        // With value 0 focused, < takes it out of the answer, leaving one.
        button(root, "<").performClick();
        assertEquals(1, q.getUserAnswerCount());

        // The second reorder question, built with other flags, shows a single list holding both of
        // its items.
        View reorder = page(9, false);
        assertEquals(1, find(reorder, VListView.class).size());
        assertEquals(2, find(reorder, VListView.class).get(0).getAdapter().getCount());
    }

    @Test
    public void typedTextIsStoredAndReviewShowsTheAcceptedAnswers()
    {
        // Setting the text alone stores it; no button press is needed for the question to count as
        // scored, and the review quotes the accepted answer in double quotes.
        find(page(7, false), EditText.class).get(0).setText("router");
        assertTrue(question(7).isScored());
        String review = shown(page(7, true));
        assertTrue(review, review.contains("\"router\""));
    }

    @Test
    public void tappingAnAreaTogglesItAndResetClearsAll()
    {
        View root = page(8, false);
        VQuestion9 q = (VQuestion9) question(8);
        ImageView image = find(root, ImageView.class).get(find(root, ImageView.class).size() - 1);
        // The tap coordinates are given in units where the image is 40 wide, and scale turns them
        // into drawable pixels: with an 80 px wide drawable, scale is 2 and the tap at (30, 10)
        // lands at (60, 20), toggling area 1 on the up event.
        float scale = image.getDrawable().getIntrinsicWidth() / 40f;
        touch(image, MotionEvent.ACTION_UP, 30 * scale, 10 * scale);
        assertTrue(q.isAnswerSet(1));

        button(root, "Reset").performClick();
        confirm();
        assertFalse(q.isAnswered());
    }

    @Test
    public void objectsAndAConnectorMakeAConnectionThatCanBeDeleted()
    {
        View root = page(6, false);
        View canvas = null;
        // The drawing surface is the view whose touch listener is a TouchHandler; that handler's
        // diagram exposes the object, connector and connection items with their on-screen bounds.
        for (View view : find(root, View.class))
            if (shadowOf(view).getOnTouchListener() instanceof TouchHandler)
                canvas = view;
        TouchHandler handler = (TouchHandler) shadowOf(canvas).getOnTouchListener();
        CanvasQuestionView diagram = handler.diagram;
        VQuestion7 q = (VQuestion7) question(6);

        // A down and up at the centre of each of the first two objects selects them, and the same
        // tap on connector 0 joins them, giving one user connection that uses connector 0.
        for (int i = 0; i < 2; i++)
        {
            touch(canvas, MotionEvent.ACTION_DOWN, diagram.objectViews.get(i).bounds.centerX(), diagram.objectViews.get(i).bounds.centerY());
            touch(canvas, MotionEvent.ACTION_UP, diagram.objectViews.get(i).bounds.centerX(), diagram.objectViews.get(i).bounds.centerY());
        }
        ConnectorItem connector = diagram.connectorViews.get(0);
        touch(canvas, MotionEvent.ACTION_DOWN, connector.bounds.centerX(), connector.bounds.centerY());
        touch(canvas, MotionEvent.ACTION_UP, connector.bounds.centerX(), connector.bounds.centerY());
        assertEquals(1, q.getUserConnections().size());
        assertEquals(0, q.getUserConnections().get(0).getConnectorNr());

        ConnectionItem connection = diagram.connectionViews.get(0);
        // The connection is held down with no up event while two seconds of looper time pass; the
        // deletion and its toast are only checked after that delay.
        touch(canvas, MotionEvent.ACTION_DOWN, connection.bounds.centerX(), connection.bounds.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(q.getUserConnections().isEmpty());
        assertEquals("Connection deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsForTreeListConnectAndHotAreaPagesAndTheStarMarks()
    {
        int[] pages = { 4, 5, 6, 8 };
        String[] titles = { "Build a tree", "Build a list", "Connect objects", "Mark areas" };
        for (int i = 0; i < pages.length; i++)
        {
            // Each page's help button is found by its HelpClickListener rather than its label, and
            // the latest dialog's title must contain the matching text.
            for (Button button : find(page(pages[i], false), Button.class))
                if (shadowOf(button).getOnClickListener() instanceof HelpClickListener)
                    button.performClick();
            idle();
            assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().contains(titles[i]));
        }

        // Each page() call builds a new fragment, yet the mark survives the reload and the second
        // press clears it, so the mark is kept on the question.
        button(page(0, false), "Mark").performClick();
        assertTrue(question(0).isMarked());
        button(page(0, false), "Mark").performClick();
        assertFalse(question(0).isMarked());
    }

    @Test
    public void testletPagesAndExhibitsShowTheirTexts() throws Exception
    {
        // A second file holding a case study is imported; as a testlet, position 0 shows the
        // case's intro text and position 1 its overview sections.
        assertEquals(1, importFile(activity, write(activity.getCacheDir(), "case.vce", caseStudy(choices(0, true, false)))));
        assertTrue(shown(page(0, false, true, 0)).contains("Read the case."));
        String study = shown(page(0, false, true, 1));
        assertTrue(study, study.contains("Overview") && study.contains("Detail") && study.contains("Two offices."));

        // ExhibitsDialog is shown in its own host activity; paging to item 1 shows the second
        // exhibit, and every exhibit image must fit within its view's width.
        ExhibitsDialog dialog = new ExhibitsDialog();
        dialog.setIndexes(0, 0, -1);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        dialog.show(host.get().getSupportFragmentManager(), "exhibits");
        idle();
        View view = dialog.getView();
        assertTrue(shown(view).contains("Plan"));
        find(view, android.support.v4.view.ViewPager.class).get(0).setCurrentItem(1);
        idle();
        String second = shown(view);
        assertTrue(second, second.contains("Map") && second.contains("Exhibit 2 of 2"));
        for (ZoomableImageView exhibit : find(view, ZoomableImageView.class))
            assertTrue(exhibit.getBitmapRect().toString(), exhibit.getBitmapRect().right <= exhibit.getWidth());

        // After recreate, the fragment manager restores the dialog under its exhibits tag, and the
        // restored view must again show the first exhibit.
        host.recreate();
        idle();
        assertTrue(shown(((DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("exhibits")).getView()).contains("Plan"));
    }

    @Test
    public void textAfterAPictureKeepsItsStyleAndTheCaseStudyOpensAndCloses() throws Exception
    {
        // Buf builds the question record by hand: a text record with a picture after it, then the
        // fields around it. The asserts check that the bold style in the shown text starts exactly
        // where Bold does, so text after the picture keeps its style at the right offset.
        Buf picture = new Buf().rec(new Buf().raw("1 0 0 0 0 0\r\n0 -1 -1 1 0 4\r\nBold".getBytes("US-ASCII"))).image(10, 10);
        Buf fields = new Buf().rec(new Buf().i(2).bool(true).bool(false)).span("Yes").span("No")
                .raw(picture.bytes()).span("Because.").bool(true).s("Scenario").span("The whole story.");
        assertEquals(1, importFile(activity, write(activity.getCacheDir(), "study.vce", document("S-1", "Study", "", new Buf().question(0, 0, fields)))));
        View view = page(0, false);
        TextView described = null;
        for (TextView text : find(view, TextView.class))
            if (text.getText().toString().contains("Bold"))
                described = text;
        android.text.Spanned styled = (android.text.Spanned) described.getText();
        android.text.style.StyleSpan bold = styled.getSpans(0, styled.length(), android.text.style.StyleSpan.class)[0];
        assertEquals(styled.toString().indexOf("Bold"), styled.getSpanStart(bold));

        // The Case study button opens a dialog with the scenario title and text; its OK button,
        // found by the alertdialog_ok id, must close it.
        button(view, "Case study").performClick();
        View study = dialogView();
        assertTrue(shown(study).contains("Scenario") && shown(study).contains("The whole story."));
        study.findViewById(com.selmevel.android.apluscommon.R.id.alertdialog_ok).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

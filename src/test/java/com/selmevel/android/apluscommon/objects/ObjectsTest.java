/*
 * Exercises the app's custom widgets in a bare Activity: the forward-only pager, the exam and
 * section spinners, the list view's selection and hover backgrounds, and the zoomable image's fit
 * mode. Most tests place the widget with show(), which fixes its size at 480 x 800 so positions
 * and scales are predictable. The spinner tests instead import a generated exam file first and
 * pick entries from the dialog each spinner opens.
 */
package com.selmevel.android.apluscommon.objects;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.library.imagezoom.ZoomableImageView;
import com.selmevel.android.vcelibrary.Vce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest
{
    private Activity activity;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the view alone in the activity, laid out at 480 x 800. */
    private <V extends View> V show(V view)
    {
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        // Measuring and laying out at exactly 480 x 800 gives the view its size at once, and
        // idling then runs anything posted during that pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Drags rightward from x = 50 to x = 440 at height 400, with moves every 30 px (80, 110, …
     * 440), over 500 ms of event time; a rightward drag asks a pager for the previous page.
     * Returns the page the pager settled on.
     */
    private static int swipeRight(ForwardViewPager pager)
    {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int x = 80; x <= 440; x += 30)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 400, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 440, 400, 0));
        return pager.getCurrentItem();
    }

    @Test
    public void forwardOnlyPagerRefusesToPageBack()
    {
        ForwardViewPager pager = new ForwardViewPager(activity, null);
        pager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                View page = new FrameLayout(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }
        });
        show(pager);
        // Jumps to the last page (index 2) without animation, so a rightward swipe has a previous
        // page to go to.
        pager.setCurrentItem(2, false);

        pager.setMoveForwardOnly(true);
        // With forward-only on, the swipe leaves the pager on page 2; with it off, the same swipe
        // moves it back to page 1.
        assertEquals(2, swipeRight(pager));
        pager.setMoveForwardOnly(false);
        assertEquals(1, swipeRight(pager));
    }

    private void importTwoExams() throws Exception
    {
        // importFile is expected to report 1 for the single generated file; the spinner dialogs
        // then list two exams.
        assertEquals(1, importFile(activity, write(activity.getCacheDir(), "two.vce",
                document("2", "Two", "", 2, 30, choices(0, true, false), text("a"), reorder(new String[] { "x" }, new int[] { 0 }, true, false)))));
    }

    @Test
    public void examSpinnerReportsTheChosenExam() throws Exception
    {
        importTwoExams();
        VExamSpinner spinner = new VExamSpinner(activity, null);
        assertEquals("Exam A", spinner.getSelectedExamName());

        spinner.performClick();
        // performClick opens an AlertDialog whose list has one row per exam; clicking the row view
        // at index 1 picks the second exam, read back below as exam number 1 with 3 questions.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();

        assertEquals(1, spinner.getSelectedExamNr());
        assertEquals("Exam B", spinner.getSelectedExamName());
        assertEquals(3, spinner.getTotalNrOfQuestions());
    }

    @Test
    public void sectionSpinnerReportsTheChosenSections() throws Exception
    {
        importTwoExams();
        VSectionSpinner spinner = new VSectionSpinner(activity, null);
        assertEquals(0, spinner.getSelectedSectionNrs().length);

        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Two row clicks select both sections; the dialog is then dismissed and the looper idled,
        // so any work done on dismissal has run before the spinner is checked.
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Section numbers come back 1-based: rows 0 and 1 give 1 and 2, and the display text joins
        // their names with a comma.
        assertArrayEquals(new int[] { 1, 2 }, spinner.getSelectedSectionNrs());
        assertEquals("Basics, Advanced", spinner.displayItems.get(0));
        // Each exam holds two questions of section 1 and none of section 2
        assertEquals(4, spinner.getTotalNrOfQuestions());
    }

    @Test
    public void listMarksTheSelectedRowAndPaintsHover()
    {
        VListView list = new VListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
        show(list);
        list.setup();
        // Selecting row 1 checks it, and setSelectedPosition(2) then leaves row 1 unchecked, so
        // only one row is marked at a time.
        list.selectItem(1);
        assertTrue(list.isItemChecked(1));
        list.setSelectedPosition(2);
        assertFalse(list.isItemChecked(1));

        View row = list.getChildAt(0);
        list.setHighlighted(row, true);
        // getCreatedFromResId tells which drawable resource the row background was built from:
        // list_hover while highlighted, list_default after.
        assertEquals(R.drawable.list_hover, shadowOf(row.getBackground()).getCreatedFromResId());
        list.setHighlighted(row, false);
        assertEquals(R.drawable.list_default, shadowOf(row.getBackground()).getCreatedFromResId());
    }

    @Test
    public void zoomableImageFitsTheView()
    {
        ZoomableImageView view = new ZoomableImageView(activity);
        view.setDisplayType(DisplayType.FIT_TO_SCREEN);
        // A 960 x 200 bitmap fitted to the 480 px wide view scales by 480 / 960 = 0.5, giving 480
        // x 100; the asserts allow 1 px of rounding.
        view.setImageBitmap(Bitmap.createBitmap(960, 200, Bitmap.Config.ARGB_8888));
        show(view);

        assertEquals(480f, view.getBitmapRect().width(), 1f);
        assertEquals(100f, view.getBitmapRect().height(), 1f);
    }
}

/*
 * Robolectric tests for the launcher: the tabbed MainActivity, and importing exams from another
 * app's file, a local HTTP address, the drive picker and the first-run intro. They also cover the
 * exams, history and saved-state tabs with their menus, dialogs, groups and drag and drop. Each
 * test builds MainActivity through main, which writes the first_run preference first, and settles
 * background work with short sleeps and main-looper runs. Dialogs are found by their shown text
 * rather than by reference, and started activities are taken from the shadow's queue, one intent
 * per call.
 */
package com.selmevel.android.apluscommon;

import static com.selmevel.android.vcelibrary.ExamFileWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.selmevel.android.apluscommon.questions.QuestionPagesTest;
import com.selmevel.android.vcelibrary.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class LauncherTest
{
    private File dir;

    @Before
    public void setUp()
    {
        runTasksAtOnce();
        dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        // Vce.current is static and outlives each test, so it is cleared to keep one test's
        // document from leaking into the next.
        Vce.current = null;
        // Activities of earlier tests must not hear this test's imports
        VceImportTask.clearListeners();
    }

    @After
    public void tearDown()
    {
        // Resets Robolectric's paused AsyncTask state so queued tasks do not carry over into the
        // next test.
        ShadowPausedAsyncTask.reset();
    }

    /** Lets the import's dialog thread post its work, then runs the main looper. */
    private static void settle() throws InterruptedException
    {
        for (int i = 0; i < 3; i++)
        {
            // Repeating the sleep and the looper run three times lets work that arrives after the
            // first run still be carried out.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity main(Intent intent, boolean firstRun) throws Exception
    {
        // The flag is written before the activity is built because MainActivity reads it at start;
        // true makes it import the intro exam, as firstRunImportsTheIntroExam shows.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("first_run", firstRun).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The shown alert whose text holds the given words. */
    private static AlertDialog alert(String words)
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog.isShowing() && QuestionPagesTest.shown(dialog.getWindow().getDecorView()).contains(words))
                return (AlertDialog) dialog;
        throw new AssertionError("No dialog with " + words);
    }

    /** No import's progress dialog may stay once the import has ended. */
    private static void assertNoProgress()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof android.app.ProgressDialog && dialog.isShowing());
    }

    private static void press(AlertDialog dialog, int which) throws Exception
    {
        dialog.getButton(which).performClick();
        settle();
    }

    private static String startedClass(MainActivity activity)
    {
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts; null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private File exam(String name, String number) throws Exception
    {
        // Writes a document with a choices question and a text question, numbered and titled from
        // number.
        return write(dir, name, document(number, "Title " + number, "", choices(0, true, false), text("x")));
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception
    {
        MainActivity activity = main(new Intent(), false);
        // Three tabs, indexed 0 to 2 in activity.tabs as the other tests use them: exams, history
        // and saved states.
        assertEquals(3, activity.getActionBar().getTabCount());
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
        // Selecting a tab moves the pager, and moving the pager selects the tab.
        assertEquals(2, activity.pager.getCurrentItem());
        activity.pager.setCurrentItem(1);
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void fileFromAnotherAppImportsListsAndOpensTheStartScreen() throws Exception
    {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(exam("Other App.vce", "O-1")));
        MainActivity activity = main(view, false);
        assertEquals(StartActivity.class.getName(), startedClass(activity));
        // The exam is listed under its folder name, with the space turned into a dot.
        assertTrue(((ExamsFragment) activity.tabs[0]).entries.contains("Other.App.vce"));

        MainActivity again = main(view, false);
        // Opening the same file again asks first; confirming opens the start screen for the stored
        // exam.
        press(alert("already imported"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(StartActivity.class.getName(), startedClass(again));

        MainActivity notExam = main(new Intent(Intent.ACTION_VIEW, Uri.fromFile(write(dir, "notes.vce", "plain text".getBytes()))), false);
        // A file without the exam header is refused with an alert, nothing is started and no
        // progress dialog stays open.
        assertNotNull(alert("not an exam file"));
        assertNull(startedClass(notExam));
        assertNoProgress();
    }

    @Test
    public void importsFromAnAddressOnThisMachine() throws Exception
    {
        final byte[] bytes = document("U-1", "Url", "", text("x"));
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/url.vce", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(bytes);
            }
        });
        server.start();
        try
        {
            MainActivity activity = main(new Intent(), false);
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_url));
            settle();
            RemoteDialogFragment remote = (RemoteDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("remote");
            AlertDialog dialog = (AlertDialog) remote.getDialog();
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            // An empty address is refused with an alert.
            assertNotNull(alert("Type the address"));

            remote.input.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/url.vce");
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(StartActivity.class.getName(), startedClass(activity));
            assertEquals("U-1", Vce.current.getVceNumber());
            // After a good import the address dialog closes.
            assertFalse(dialog.isShowing());

            // current is cleared so the second import must load the exam again for the last
            // assertion to pass.
            Vce.current = null;
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_url));
            settle();
            remote = (RemoteDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("remote");
            remote.input.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/url.vce");
            press((AlertDialog) remote.getDialog(), DialogInterface.BUTTON_POSITIVE);
            // The address points at an exam already imported, so the same alert appears before the
            // exam is opened.
            press(alert("already imported"), DialogInterface.BUTTON_POSITIVE);
            assertEquals("U-1", Vce.current.getVceNumber());
        }
        finally
        {
            // The server is stopped even when an assertion fails, so its port and thread do not
            // outlive the test.
            server.stop(0);
        }
    }

    @Test
    public void importsFromTheDriveStandIn() throws Exception
    {
        File drive = new File(dir, "drive");
        new File(drive, "folder").mkdirs();
        write(drive, "drive.vce", document("D-1", "Drive", "", text("x")));
        // The drive.folder property is set to the local directory that holds drive.vce and the
        // subfolder named folder, and the drive import is pointed there.
        System.setProperty("drive.folder", drive.getPath());

        MainActivity activity = main(new Intent(), false);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_drive));
        assertNotNull(activity.driveClient);
        // The picker's answer is delivered by calling onActivityResult directly, with a DriveId
        // that names the file.
        activity.onActivityResult(9876, android.app.Activity.RESULT_OK, new Intent().putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId("drive.vce")));
        settle();
        assertEquals(StartActivity.class.getName(), startedClass(activity));
        assertEquals("D-1", Vce.current.getVceNumber());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_import_drive));
        activity.onActivityResult(9876, android.app.Activity.RESULT_OK, new Intent().putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId("folder")));
        settle();
        // Picking a folder is refused with an alert, and the drive client is dropped.
        assertNotNull(alert("folder cannot be imported"));
        assertNull(activity.driveClient);
    }

    @Test
    public void firstRunImportsTheIntroExam() throws Exception
    {
        MainActivity activity = main(new Intent(), true);
        // The intro exam is stored as its own package folder, and the first_run flag is cleared.
        assertTrue(FileStore.isPackageDir("intro.vce"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_run", true));
        assertEquals("INTRO", FileStore.readPackageInfo("intro.vce").vceNr);

        // Drains the first-run start so the next check sees only the start caused by the intro
        // menu.
        startedClass(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_intro));
        press(alert("intro exam again"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(StartActivity.class.getName(), startedClass(activity));
    }

    private static ConfirmDialog menu(MainActivity activity)
    {
        // The dialog is only an argument to onOptionSelected, so its texts and arrays are left
        // empty.
        return new ConfirmDialog(activity, null, "", "", new int[5], new int[5]);
    }

    @Test
    public void examsTabGroupsMovesDeletesAndClears() throws Exception
    {
        MainActivity host = main(new Intent(), false);
        assertEquals(1, importFile(host, exam("a.vce", "A")));
        assertEquals(1, importFile(host, exam("b.vce", "B")));
        // A fresh MainActivity lists the two exams imported through host.
        MainActivity activity = main(new Intent(), false);
        ExamsFragment exams = (ExamsFragment) activity.tabs[0];
        String first = (String) exams.entries.get(0), second = (String) exams.entries.get(1);

        // Option 4 on the first entry puts the second entry first, and option 3 on the second
        // entry moves it back up.
        new EntryMenuListener(exams, 0).onOptionSelected(menu(activity), 4);
        settle();
        assertEquals(second, exams.entries.get(0));
        new EntryMenuListener(exams, 1).onOptionSelected(menu(activity), 3);
        settle();
        assertEquals(first, exams.entries.get(0));

        // Option 1 opens the group dialog; a new group named Net takes a.vce, and the tab then
        // shows that group.
        new EntryMenuListener(exams, exams.entries.indexOf("a.vce")).onOptionSelected(menu(activity), 1);
        AlertDialog group = alert("Select a group");
        ((EditText) group.findViewById(R.id.exams_new_folder)).setText("Net");
        press(group, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Net", exams.folder);
        assertEquals("[a.vce]", exams.entries.toString());
        exams.setFolder("");
        settle();
        assertEquals("[Net]", exams.folders.toString());
        exams.setFolder("Net");
        settle();
        // Choosing option 1 again inside Net leaves a.vce with an empty group.
        new EntryMenuListener(exams, 0).onOptionSelected(menu(activity), 1);
        settle();
        assertEquals("", FileStore.readPackageInfo("a.vce").group);

        Vce.loadWith(activity, "a.vce");
        // A saved state for the loaded a.vce, so the delete below can be shown to remove its
        // results as well.
        ExamRegistry.saveState(0, 0, null, 0, 0, false, true, true, true, true, false, 0, 0, 0, 0, 0, false);
        assertEquals(1, ExamRegistry.listResults().size());
        exams.confirmDelete(exams.entries.indexOf("a.vce"));
        press(alert("will be deleted"), DialogInterface.BUTTON_POSITIVE);
        assertFalse(FileStore.isPackageDir("a.vce"));
        // Deleting a.vce also removed its saved result.
        assertTrue(ExamRegistry.listResults().isEmpty());

        exams.confirmClear();
        press(alert("Remove every exam"), DialogInterface.BUTTON_POSITIVE);
        // Clearing removes every package; the list may be null or empty afterwards.
        assertTrue(exams.entries == null || exams.entries.isEmpty());
        assertFalse(FileStore.isPackageDir("b.vce"));
    }

    @Test
    public void aDragPastAGroupMovesTheDraggedExam() throws Exception
    {
        MainActivity host = main(new Intent(), false);
        for (String name : new String[] { "a", "b", "c", "d" })
            assertEquals(1, importFile(host, exam(name + ".vce", name)));
        // With a and b put in Net, the fresh tab shows three entries.
        ExamFiles.renameExam(host, "a.vce", "Net");
        ExamFiles.renameExam(host, "b.vce", "Net");
        ExamsFragment exams = (ExamsFragment) main(new Intent(), false).tabs[0];
        Object p = exams.entries.get(1), q = exams.entries.get(2);

        // Drags the entry at position 2 onto the row tagged 1; the two swap places and no entry is
        // lost.
        exams.adapter.dragSourcePosition = 2;
        View row = new View(host);
        row.setTag(1);
        new RowDragListener(exams.adapter).onDrag(row, QuestionPagesTest.drag(DragEvent.ACTION_DROP));
        settle();
        assertEquals(3, exams.entries.size());
        assertEquals(q, exams.entries.get(1));
        assertEquals(p, exams.entries.get(2));
    }

    @Test
    public void tabsListWhatWasDoneSinceTheyWereShown() throws Exception
    {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("first_run", false).commit();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The launcher is stopped while an exam is imported and ended, so the history tab must
        // pick the new record up on restart.
        launcher.pause().stop();
        assertEquals(1, importFile(launcher.get(), exam("done.vce", "F-1")));
        ShowQuestionsActivity run = Robolectric.buildActivity(ShowQuestionsActivity.class, new Intent().putExtra("examNr", 0)).setup().get();
        // The timer is stopped so that no tick runs during the test.
        run.timerExecutor.shutdownNow();
        run.onOptionsItemSelected(new RoboMenuItem(R.id.menu_end_exam));
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        launcher.restart().resume();
        settle();
        // One ended exam gives one history row.
        assertEquals(1, ((HistoryFragment) launcher.get().tabs[1]).adapter.getCount());

        // After recreating, as after a rotation, the new instance's exams tab must still follow
        // the intro menu.
        launcher.recreate();
        settle();
        MainActivity turned = launcher.get();
        turned.onOptionsItemSelected(new RoboMenuItem(R.id.menu_intro));
        press(alert("intro exam again"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(((ExamsFragment) turned.tabs[0]).entries.contains("intro.vce"));
    }

    @Test
    public void historyListsRetakesWithThePasswordDeletesAndClears() throws Exception
    {
        MainActivity host = main(new Intent(), false);
        assertEquals(1, importFile(host, write(dir, "locked.vce", document("L-1", "Locked", "secret", text("x")))));
        // One record carries encoded run settings and the other an empty key.
        String key = VceHistory.encodeSettings(0, 0, null, 0, false, true, true, true, true, false, 0, 0, 0, 0, 0);
        VceHistory.addRecord(host, key, "L-1", "Locked", "locked.vce", "15-12-2026", "14:00", "0:01:00", 0, 1000, "Pass");
        VceHistory.addRecord(host, "", "L-1", "Locked", "locked.vce", "15-12-2026", "14:05", "0:01:00", 0, 0, "Fail");
        // exam_protection makes a retake ask for the exam's password.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("exam_protection", true).commit();

        MainActivity activity = main(new Intent(), false);
        HistoryFragment history = (HistoryFragment) activity.tabs[1];
        assertEquals(2, history.adapter.getCount());

        history.onRetake(0);
        settle();
        AlertDialog password = alert("Enter the password");
        ((EditText) QuestionPagesTest.find(password.getWindow().getDecorView(), EditText.class).get(0)).setText("wrong");
        press(password, DialogInterface.BUTTON_POSITIVE);
        // A wrong password shows an alert and starts nothing.
        assertNotNull(alert("password is incorrect"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        history.onRetake(0);
        settle();
        password = alert("Enter the password");
        ((EditText) QuestionPagesTest.find(password.getWindow().getDecorView(), EditText.class).get(0)).setText("secret");
        press(password, DialogInterface.BUTTON_POSITIVE);
        Intent retake = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The right password starts a retake marked with RetakeHistory.
        assertTrue(retake.getBooleanExtra("RetakeHistory", false));

        // Option 2 on entry 1 asks for confirmation, then deletes that record.
        new ItemActionListener(history, 1).onOptionSelected(menu(activity), 2);
        press(alert("Are you sure"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, history.adapter.getCount());
        history.confirmClear();
        press(alert("history will be removed"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, history.adapter.getCount());
    }

    @Test
    public void savedStatesResumeRetakeDeleteClearAndAutoResume() throws Exception
    {
        MainActivity host = main(new Intent(), false);
        assertEquals(1, importFile(host, exam("saved.vce", "S-1")));
        ExamRegistry.saveState(0, 0, null, 0, 1, false, true, true, true, true, false, 0, 0, 0, 0, 0, false);
        // The pause keeps the two saves at least 2 ms apart.
        Thread.sleep(2);
        ExamRegistry.saveState(0, 0, null, 0, 0, false, true, true, true, true, false, 0, 0, 0, 0, 0, false);

        MainActivity activity = main(new Intent(), false);
        activity.pager.setCurrentItem(2);
        settle();
        StatesFragment states = (StatesFragment) activity.tabs[2];
        // Both saves are listed.
        assertEquals(2, ((ListView) states.getView().findViewById(R.id.aplusf_lv)).getAdapter().getCount());

        states.openEntry(0, false);
        settle();
        Intent resume = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Opening entry 0 without the flag resumes it at curPosition 1.
        assertEquals(1, resume.getIntExtra("curPosition", -1));
        states.openEntry(0, true);
        settle();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        // Opening with the flag true starts an exam as well and leaves one saved state.
        assertEquals(1, ExamRegistry.listResults().size());

        states.refreshList();
        settle();
        states.removeEntry(0);
        settle();
        assertTrue(ExamRegistry.listResults().isEmpty());

        ExamRegistry.saveState(0, 0, null, 0, 0, false, true, true, true, true, false, 0, 0, 0, 0, 0, false);
        states.confirmClear();
        press(alert("saved states will be removed"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ExamRegistry.listResults().isEmpty());

        // This save differs from the earlier ones only in its last argument, true, and it makes a
        // restarted launcher start ShowQuestionsActivity by itself.
        ExamRegistry.saveState(0, 0, null, 0, 0, false, true, true, true, true, false, 0, 0, 0, 0, 0, true);
        Vce.current = null;
        MainActivity restarted = main(new Intent(), false);
        Intent auto = shadowOf(restarted).getNextStartedActivityForResult().intent;
        assertEquals(ShowQuestionsActivity.class.getName(), auto.getComponent().getClassName());
    }
}

/*
 * Tests the start screen's download of the timetable tables. Screens.start launches MainActivity
 * with its AsyncTasks run in turn on the calling thread, against the HTTPS server Screens runs
 * over a copy of stubs/data. Each test sets the stored versions and the network as needed, then
 * checks several results: the schedule_version and latest_version preferences, whether the button
 * to the week screen is enabled, FirstFragment.completedTasks, and the rows of the four tables.
 * Screens.serve swaps one served file until it is closed, so a test can feed blank, short, missing
 * or unparsable downloads and get the original file back afterwards.
 */
package net.syrono.trefortkertgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;

import net.syrono.trefortkertgo.helper.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 1 and 2: the start, and refreshing the timetable data from the data host. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOnlineReplacesTheTablesFromTheDataHost() throws Exception {
        // A stale row is put in before start. It is gone afterwards, which shows the download
        // replaces the table rather than adding to it.
        ContentValues stale = new ContentValues();
        stale.put("class", "stale");
        new DataBaseHelper(Screens.context()).getWritableDatabase().insert("class_schedule", null, stale);

        MainActivity activity = Screens.start();

        assertEquals("Select class", activity.getSupportActionBar().getTitle().toString());
        FirstFragment first = (FirstFragment) Screens.shown(activity);
        // Both versions end as v2. latest_version is what the host reports, and schedule_version
        // is stored once the tables are in.
        assertEquals("v2", Screens.prefs().getString("latest_version", null));
        assertEquals("v2", Screens.prefs().getString("schedule_version", null));
        assertTrue(first.binding.btnToFragmentSecond.isEnabled());
        // Screens.start resets completedTasks to 0, so this counts only the tasks of this start.
        assertEquals(4, FirstFragment.completedTasks);

        List<String> schedule = Screens.rows("class_schedule", "class", "teacher", "subject", "classroom", "day", "hour");
        // Row 0 is 10a on day 0 (Monday) hour 1, and the last row is 9b on day 2 (Wednesday) hour
        // 6.
        assertEquals(31, schedule.size());
        assertEquals("10a|KP|mat|101|0|1", schedule.get(0));
        assertEquals("9b|BE|bio|C|2|6", schedule.get(30));
        List<String> teachers = Screens.rows("teachers", "id", "first_name", "last_name");
        assertEquals(19, teachers.size());
        assertTrue(teachers.contains("KP|Péter|Kovács"));
        List<String> classrooms = Screens.rows("classrooms", "id", "classroom");
        assertEquals(15, classrooms.size());
        assertTrue(classrooms.contains("NT|Néptánc"));
        // Floors are stored as numbers. I7's -1 is what the room screen shows as Basement.
        assertEquals(List.of("M10|MAIN|Múzeum krt. 4/A|1", "R12|R|Rákóczi út 5|2", "F3|F|Múzeum krt. 4/F|0",
                        "D5|D|Múzeum krt. 4/D|3", "I7|I|Múzeum krt. 4/I|-1", "C2|C|Múzeum krt. 4/C|1"),
                Screens.rows("btk_rooms", "id", "building", "address", "floor"));
    }

    @Test
    public void upToDateStartEnablesTheButtonAndDownloadsNothing() throws Exception {
        // With equal versions, the start downloads nothing, so class_schedule stays empty and no
        // task completes.
        Screens.prefs().edit().putString("schedule_version", "v2").putString("latest_version", "v2").commit();

        FirstFragment first = (FirstFragment) Screens.shown(Screens.start());

        assertTrue(first.binding.btnToFragmentSecond.isEnabled());
        assertEquals(0, FirstFragment.completedTasks);
        assertTrue(Screens.rows("class_schedule", "class").isEmpty());
    }

    @Test
    public void offlineAndOutOfDateKeepsTheButtonDisabledAndRunsNothing() throws Exception {
        // The versions differ, but with no active network the refresh cannot run. latest_version
        // keeps v1.5 and the button stays disabled.
        Screens.prefs().edit().putString("schedule_version", "v1").putString("latest_version", "v1.5").commit();
        shadowOf((ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        FirstFragment first = (FirstFragment) Screens.shown(Screens.start());

        assertFalse(first.binding.btnToFragmentSecond.isEnabled());
        assertEquals(0, FirstFragment.completedTasks);
        assertEquals("v1.5", Screens.prefs().getString("latest_version", null));
        assertTrue(Screens.rows("class_schedule", "class").isEmpty());
    }

    /**
     * These four paths are request paths on the host and also paths under the served copy.
     * Screens.serve and Screens.data resolve them against those folders.
     */
    private static final String SCHEDULE = "trefortkertgo/main/class_schedule.csv";
    private static final String TEACHERS = "example-user/trefortkertgo/main/teachers.csv";
    private static final String CLASSROOMS = "trefortkertgo/main/classrooms.csv";
    private static final String BTK_ROOMS = "trefortkertgo/main/btk_rooms.csv";

    @Test
    public void blankLinesAndShortRowsInTheDownloadsAreSkipped() throws Exception {
        // Each file gets a blank line added, and the teachers and btk_rooms files also get a row
        // with too few fields. The counts below match a normal start, so those lines were skipped.
        // Closing restores every file.
        try (AutoCloseable schedule = Screens.serve(SCHEDULE, Screens.data(SCHEDULE) + "\n");
             AutoCloseable teachers = Screens.serve(TEACHERS, Screens.data(TEACHERS) + "\nZZ,Short\n");
             AutoCloseable classrooms = Screens.serve(CLASSROOMS, Screens.data(CLASSROOMS) + "\n");
             AutoCloseable btkRooms = Screens.serve(BTK_ROOMS, Screens.data(BTK_ROOMS) + "\nZZ,MAIN,Short\n")) {
            FirstFragment first = (FirstFragment) Screens.shown(Screens.start());

            assertTrue(first.binding.btnToFragmentSecond.isEnabled());
            assertEquals("v2", Screens.prefs().getString("schedule_version", null));
            assertEquals(31, Screens.rows("class_schedule", "class").size());
            assertEquals(19, Screens.rows("teachers", "id").size());
            assertEquals(15, Screens.rows("classrooms", "id").size());
            assertEquals(6, Screens.rows("btk_rooms", "id").size());
        }
    }

    @Test
    public void aFailedDownloadKeepsTheVersionUnstoredAndIsRetriedWhenTheScreenShowsAgain() throws Exception {
        // Each file in turn answers 404, then holds a row that does not parse.
        Map<String, String> unparsable = Map.of(SCHEDULE, "1,10a,KP,mat,101,Monday,1\n",
                TEACHERS, "\"KP,Péter\n", CLASSROOMS, "\"101\n", BTK_ROOMS, "\"M10\n");
        // The last activity started is kept, so the retry below runs on it.
        MainActivity activity = null;
        for (Map.Entry<String, String> file : unparsable.entrySet()) {
            // A null body makes serve delete the file, so the host answers 404. Arrays.asList is
            // used here because List.of rejects null.
            for (String body : Arrays.asList(null, file.getValue())) {
                try (AutoCloseable restore = Screens.serve(file.getKey(), body)) {
                    activity = Screens.start();
                    assertTrue(((FirstFragment) Screens.shown(activity)).binding.btnToFragmentSecond.isEnabled());
                    // The assertion message names the file and body, so a failure shows which case
                    // left the version stored.
                    assertNull(file.getKey() + " " + body, Screens.prefs().getString("schedule_version", null));
                }
            }
        }

        // All files are restored by now. Going to the week screen and back shows the first screen
        // again, which retries the downloads, and this time they succeed.
        Screens.click(((FirstFragment) Screens.shown(activity)).binding.btnToFragmentSecond);
        activity.onSupportNavigateUp();
        Screens.idle();

        assertTrue(((FirstFragment) Screens.shown(activity)).binding.btnToFragmentSecond.isEnabled());
        assertEquals("v2", Screens.prefs().getString("schedule_version", null));
        assertEquals(15, Screens.rows("classrooms", "id").size());
    }

    @Test
    public void aRotationDuringTheDownloadsLetsTheNewScreenFinishThem() throws Exception {
        // The executor only collects tasks, so none of the tasks started by the first activity has
        // run yet.
        List<Runnable> queued = new ArrayList<>();
        ActivityController<MainActivity> controller = Screens.launch(queued::add);

        // The activity is recreated while all its tasks are still pending.
        controller.recreate();
        // The tasks run only after recreation, so their results must reach the new activity, whose
        // button and stored version are checked below.
        queued.forEach(Runnable::run);
        Screens.idle();

        assertTrue(((FirstFragment) Screens.shown(controller.get())).binding.btnToFragmentSecond.isEnabled());
        assertEquals("v2", Screens.prefs().getString("schedule_version", null));
    }
}

/*
 * Tests choosing a class and the week screen built from its timetable, along with two timetable
 * helpers used without the screens. The week screen's class_root alternates a day heading with a
 * TableLayout. In each table, row 0 heads the hour columns and each later row holds one lesson per
 * hour. row reads one table row back as its texts. Two tests check the saved-class preference and
 * the back-to-top button. The last two call ClassScheduleHelper directly: the timetable it reads
 * for 10a, and the round trip of an entry through toStringArray and Weekday.valueOfLabel.
 */
package net.syrono.trefortkertgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import net.syrono.trefortkertgo.helper.ClassScheduleHelper;
import net.syrono.trefortkertgo.helper.ClassScheduleHelper.ScheduleEntry;
import net.syrono.trefortkertgo.helper.ClassScheduleHelper.Weekday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 3, 4, 8 and 9: choosing a class, its week, the bundled timetable and the entry round trip. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** The texts of a day's table row, one per remaining column. */
    private static List<String> row(View week, int day, int row) {
        // Day d's table is child 2d+1, after its heading at 2d, so Wednesday (2) is child 5.
        // Lessons sharing an hour stack into rows 1, 2 and so on of that hour's column.
        TableRow cells = (TableRow) ((TableLayout) ((LinearLayout) week.findViewById(R.id.class_root)).getChildAt(day * 2 + 1)).getChildAt(row);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            texts.add(((TextView) cells.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void choosingAClassSavesItAndShowsItsWeekTrimmedToItsLastHour() throws Exception {
        MainActivity activity = Screens.start();
        Spinner classes = ((FirstFragment) Screens.shown(activity)).binding.spnClass;
        // On a fresh start, with no class saved, the spinner shows 10a.
        assertEquals("10a", classes.getSelectedItem());

        activity = Screens.openWeek("9b");

        // Opening the week stores the chosen class under selected_class in the preferences
        // Screens.prefs reads.
        assertEquals("9b", Screens.prefs().getString("selected_class", null));
        View week = Screens.shown(activity).requireView();
        LinearLayout days = week.findViewById(R.id.class_root);
        // Each of the five days adds a heading and a table, which makes ten children.
        assertEquals(10, days.getChildCount());
        for (int day = 0; day < 5; day++) {
            assertEquals(List.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY").get(day), ((TextView) days.getChildAt(day * 2)).getText().toString());
            // Every table keeps nine rows, the hour heading plus eight lesson rows, even when they
            // are blank, as day 4 row 8 shows below.
            assertEquals(9, ((TableLayout) days.getChildAt(day * 2 + 1)).getChildCount());
        }
        // 9b's latest lesson is bio on Wednesday hour 6, so its columns stop at 6.
        assertEquals(List.of("1.", "2.", "3.", "4.", "5.", "6."), row(week, 0, 0));
        assertEquals(List.of("angol", "mat", "", "", "", ""), row(week, 0, 1));
        assertEquals(List.of("", "", "", "", "", ""), row(week, 0, 2));
        assertEquals(List.of("", "", "", "", "", "bio"), row(week, 2, 1));
        assertEquals(List.of("", "", "", "", "", ""), row(week, 4, 8));
    }

    @Test
    public void lessonsOfOneSlotAreStackedAndEveryHourIsKept() throws Exception {
        View week = Screens.shown(Screens.openWeek("10a")).requireView();

        // 10a uses hour 8 (angol and mat on Friday), so all eight columns stay. Monday hour 3
        // holds nemet and francia, so they fill rows 1 and 2 of column 3.
        assertEquals(List.of("mat", "angol", "nemet", "tori", "fiz", "tesi", "", ""), row(week, 0, 1));
        assertEquals(List.of("", "", "francia", "", "", "", "", ""), row(week, 0, 2));
        assertEquals(List.of("drama", "tarstanc", "ofo", "", "", "", "angol", "mat"), row(week, 4, 1));
    }

    @Test
    public void theSavedClassIsSelectedAgain() throws Exception {
        // commit writes synchronously, so the class is saved before the activity reads it on
        // start.
        Screens.prefs().edit().putString("selected_class", "9b").commit();

        assertEquals("9b", ((FirstFragment) Screens.shown(Screens.start())).binding.spnClass.getSelectedItem());
    }

    @Test
    public void backToTopShowsOnlyWhenScrolledAndScrollsToTheTop() throws Exception {
        View week = Screens.shown(Screens.openWeek("10a")).requireView();
        View backToTop = week.findViewById(R.id.btn_back_to_top);
        View scroll = week.findViewById(R.id.nested_scroll_view);
        assertEquals(View.GONE, backToTop.getVisibility());

        // The test checks the visibility right after scrollTo, without idling the looper.
        scroll.scrollTo(0, 300);
        assertEquals(View.VISIBLE, backToTop.getVisibility());

        Screens.click(backToTop);
        // One click must both scroll back to 0 and hide the button again.
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, backToTop.getVisibility());
    }

    @Test
    public void bundledTimetableGivesTheEntriesOfTheClass() throws Exception {
        // Only the context is used. No activity starts and nothing is downloaded, and this source
        // holds two entries for 10a.
        ScheduleEntry[] entries = ClassScheduleHelper.getClassScheduleFromDatabase("10a", Screens.context());

        assertEquals(2, entries.length);
        // toString is compared character for character, so any change to its format breaks these
        // checks.
        assertEquals("ScheduleEntry{day=MONDAY, hour=1, teacher='KP', lesson='mat', classroom='101'}", entries[0].toString());
        assertEquals("ScheduleEntry{day=WEDNESDAY, hour=3, teacher='SA', lesson='angol', classroom='M'}", entries[1].toString());
    }

    @Test
    public void entryDayWrittenAsItsLabelReadsBackAsTheSameDay() {
        for (Weekday day : Weekday.values()) {
            // Field 0 holds the day's label resource id as a number, which valueOfLabel maps back
            // to the day. Fields 1 to 4 are the hour, teacher, lesson and classroom.
            String[] fields = new ScheduleEntry(day, 2, "KP", "mat", "101").toStringArray();
            assertEquals(day, Weekday.valueOfLabel(Integer.parseInt(fields[0])));
            assertEquals(List.of("2", "KP", "mat", "101"), List.of(fields).subList(1, 5));
        }
        // A resource id that is no day's label gives null rather than an exception.
        assertNull(Weekday.valueOfLabel(R.string.app_name));
    }
}

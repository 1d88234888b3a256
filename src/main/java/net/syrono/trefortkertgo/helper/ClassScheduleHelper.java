package net.syrono.trefortkertgo.helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.syrono.trefortkertgo.R;

/**
 * Provides means of loading class schedules and getting the current timestamp
 */
public final class ClassScheduleHelper {

    /**
     * Column positions in a schedule CSV row, in the order the ScheduleEntry constructor takes
     * them: day, hour, teacher, subject, classroom. Column 1 holds the class name and is matched
     * separately. The refresh task stores the same columns.
     */
    public static final int[] SCHEDULE_FIELD_INDEXES = new int[]{5, 6, 2, 3, 4};
    /**
     * These are parallel arrays indexed by lesson number minus one, so index 0 is the first lesson
     * and index 7 the eighth. Each must keep eight entries, because getCurrentTimestamp loops over
     * exactly eight.
     */
    public static final int[] LESSON_TIMES_HOURS = {8, 9, 10, 11, 12, 13, 14, 15};
    public static final int[] LESSON_TIMES_MINUTES = {0, 0, 0, 0, 0, 0, 15, 5};
    public static final int[] LESSON_STARTS_HOURS = {7, 8, 9, 10, 11, 12, 13, 14};
    public static final int[] LESSON_STARTS_MINUTES = {45, 45, 45, 45, 45, 45, 45, 30};
    public static final int[] LESSON_ENDS_HOURS = {8, 9, 10, 11, 12, 13, 15, 16};
    public static final int[] LESSON_ENDS_MINUTES = {45, 45, 45, 45, 45, 45, 0, 50};

    private ClassScheduleHelper() {
    }

    /**
     * Used for getting the current timestamp to display the lesson the user is having in the moment when accessing
     * the schedule
     * It corresponds to System time
     *
     * @return ScheduleTimestamp object containing the current {@link Weekday} and hour
     */
    public static ScheduleTimestamp getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday, 1 = Monday, ... 6 = Saturday
        if ((day != 0) && (day != 6)) {
            // Minutes since midnight. For example, 10:20 gives 620.
            int currentTime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
            // A lesson is picked only if it started less than 100 minutes ago. Start times
            // increase, so the latest start not after now wins. For example, at 10:20 the deltas
            // to 7:45, 8:45 and 9:45 are 155, 95 and 35, so lesson 3 is chosen.
            int minDelta = 100;
            int hour = 0;
            for (int i = 0; i < 8; i++) { // Finds the lesson based on current scholar time and lesson start times
                int lessonTime = LESSON_STARTS_HOURS[i] * 60 + LESSON_STARTS_MINUTES[i];
                int delta = currentTime - lessonTime;
                if (delta < minDelta && delta >= 0) {
                    minDelta = delta;
                    hour = i + 1;
                }
            }
            // No lesson qualifies before 7:45, or from 16:10 on (100 minutes after the 14:30
            // start). In those cases the last lesson is shown.
            if (hour == 0) {
                hour = 8;
            }
            // Monday to Friday become 0 to 4, which matches Weekday's declaration order.
            // Reordering the enum would shift every day.
            day--; // Weekday rank
            return new ScheduleTimestamp(Weekday.values()[day], hour);
        } else {
            return new ScheduleTimestamp(Weekday.MONDAY, 1); // First lesson of Monday
        }
    }

    /**
     * Returns all the lessons for a given class
     *
     * @param _class   Name of class
     * @param activity Context
     * @return Array of the class's {@link ClassScheduleHelper.ScheduleEntry schedule}
     * @throws IOException  If file not found
     * @throws CsvException In case of invalid CSV file
     */
    public static ClassScheduleHelper.ScheduleEntry[] getClassScheduleOf(String _class, Activity activity) throws IOException, CsvException {
        // The day column is used as a Weekday ordinal, so stored values must be 0 to 4 or the
        // array lookup throws. A class with no rows yields an empty array.
        ArrayList<ScheduleEntry> list = new ArrayList<>();

        DataBaseHelper dbHelper = new DataBaseHelper(activity);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("class_schedule", null, "class = ?", new String[]{_class}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new ScheduleEntry(Weekday.values()[cursor.getInt(cursor.getColumnIndexOrThrow("day"))], cursor.getInt(cursor.getColumnIndexOrThrow("hour")), cursor.getString(cursor.getColumnIndexOrThrow("teacher")), cursor.getString(cursor.getColumnIndexOrThrow("subject")), cursor.getString(cursor.getColumnIndexOrThrow("classroom"))));
        }
        cursor.close();
        dbHelper.close();

        return list.toArray(new ScheduleEntry[0]);
    }

    /**
     * Returns all the lessons for a given class, read from the bundled CSV asset
     *
     * @param _class  Name of class
     * @param context Context
     * @return Array of the class's {@link ClassScheduleHelper.ScheduleEntry schedule}
     * @throws IOException  If file not found
     * @throws CsvException In case of invalid CSV file
     */
    public static ClassScheduleHelper.ScheduleEntry[] getClassScheduleFromDatabase(String _class, Context context) throws IOException, CsvException {
        InputStream is = context.getAssets().open("class_schedule.csv");
        List<String[]> entries;
        CSVReader reader = new CSVReader(new InputStreamReader(is));
        entries = reader.readAll();
        reader.close();
        ArrayList<ScheduleEntry> list = new ArrayList<>();
        // Only rows whose column 1 equals the class name exactly are parsed, so other rows may be
        // shorter or non-numeric. A matching row needs at least seven columns, with integers for
        // day and hour.
        entries.forEach(strings -> {
            if (strings[1].equals(_class)) {
                int[] fields = SCHEDULE_FIELD_INDEXES;
                list.add(new ScheduleEntry(Weekday.values()[Integer.parseInt(strings[fields[0]])], Integer.parseInt(strings[fields[1]]), strings[fields[2]], strings[fields[3]], strings[fields[4]]));
            }
        });
        return list.toArray(new ScheduleEntry[0]);
    }

    /**
     * Represents somekind of timestamp
     */
    public static class ScheduleTimestamp {
        public final Weekday day;
        public final int hour;

        public ScheduleTimestamp(Weekday day, int hour) {
            this.day = day;
            this.hour = hour;
        }

        @Override
        public String toString() {
            return "ScheduleTimestamp{" +
                    "day=" + day +
                    ", hour=" + hour +
                    '}';
        }
    }

    /**
     * Enum representing a week day with it's name
     */
    public enum Weekday {
        MONDAY(R.string.day_monday),
        TUESDAY(R.string.day_tuesday),
        WEDNESDAY(R.string.day_wednesday),
        THURSDAY(R.string.day_thursday),
        FRIDAY(R.string.day_friday);

        public final int label;

        Weekday(int pLabel) {
            label = pLabel;
        }

        /**
         * This is the inverse of label, which is a string resource ID. It returns null when no day
         * has that ID.
         */
        public static Weekday valueOfLabel(int labelId) {
            for (Weekday day : values())
                if (day.label == labelId)
                    return day;
            return null;
        }
    }

    /**
     * Represents an entry within a class schedule. Contains information about:
     * <ul>
     *     <li>Weekday</li>
     *     <li>Order of the lesson within a day</li>
     *     <li>Teacher</li>
     *     <li>Subject</li>
     *     <li>Location</li>
     * </ul>
     */
    public static class ScheduleEntry {
        public final Weekday day;
        public final int hour;
        public final String teacher;
        public final String lesson;
        public final String classroom;

        public ScheduleEntry(Weekday day, int hour, String teacher, String lesson, String classroom) {
            this.day = day;
            this.hour = hour;
            this.teacher = teacher;
            this.lesson = lesson;
            this.classroom = classroom;
        }

        /**
         * Recreates the CSV file structure
         *
         * @return Array of day label, hour, teacher, lesson and classroom
         */
        public String[] toStringArray() {
            // The day is written as its resource ID, not its ordinal, so it must be read back
            // through valueOfLabel rather than values().
            return new String[]{String.valueOf(day.label), String.valueOf(hour), teacher, lesson, classroom};
        }

        @Override
        public String toString() {
            return "ScheduleEntry{" +
                    "day=" + day +
                    ", hour=" + hour +
                    ", teacher='" + teacher + '\'' +
                    ", lesson='" + lesson + '\'' +
                    ", classroom='" + classroom + '\'' +
                    '}';
        }
    }

}

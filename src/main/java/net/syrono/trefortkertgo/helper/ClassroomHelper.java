package net.syrono.trefortkertgo.helper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Provides means of parsing and returning classrooms in a readable format
 */
public final class ClassroomHelper {

    private ClassroomHelper() {

    }

    /**
     * Reads classrooms from database
     *
     * @param activity Context
     * @return Map of Strings <br> Keys: Classroom IDs <br>
     * Value: Classrooms
     * @throws IOException  If file not found
     * @throws CsvException In case of invalid CSV file
     */
    public static HashMap<String, String> getClassrooms(Activity activity) throws IOException, CsvException {
        // Rows with the same id overwrite each other, and the last one read wins.
        HashMap<String, String> map = new HashMap<>();

        DataBaseHelper dbHelper = new DataBaseHelper(activity);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("classrooms", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            map.put(cursor.getString(cursor.getColumnIndexOrThrow("id")), cursor.getString(cursor.getColumnIndexOrThrow("classroom")));
        }
        cursor.close();
        dbHelper.close();

        return map;
    }

    /**
     * Parses a classroom string to a {@link Classroom Classroom object}, there are two kinds of classrooms:
     * <li>Regular classrooms</li>
     * <li>Virtual classrooms which are in fact separate buildings of BTK</li>
     *
     * @param classroom Classroom string, either "floor/room" or "prefix:roomId"
     * @param activity  Context
     * @return Parsed Classroom object
     * @throws IllegalArgumentException If argument contains invalid classroom name
     * @throws IOException              If file not found
     * @throws CsvException             In case of invalid CSV file
     */
    public static Classroom parse(String classroom, Activity activity) throws IllegalArgumentException, IOException, CsvException {
        Building building;
        int floor;
        String room;

        // The slash form is checked first, so a string containing both separators is parsed as
        // floor and room. For example, "2/15" gives floor 2 and room "15". A non-numeric floor
        // throws NumberFormatException, which is itself an IllegalArgumentException.
        if (classroom.contains("/")) {
            String[] splitClassroom = classroom.split("/");
            building = Building.SZENTKIRALYI;
            floor = Integer.parseInt(splitClassroom[0]);
            room = splitClassroom[1];
        } else if (classroom.contains(":")) {
            String[] splitClassroom = classroom.split(":");
            // The whole btk_rooms table is loaded on every call. Only the part after the colon is
            // looked up; the prefix is not checked.
            HashMap<String, String[]> map = new HashMap<>();
            DataBaseHelper dbHelper = new DataBaseHelper(activity);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.query("btk_rooms", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(cursor.getColumnIndexOrThrow("id")), new String[]{cursor.getString(cursor.getColumnIndexOrThrow("building")), cursor.getString(cursor.getColumnIndexOrThrow("floor"))});
            }
            cursor.close();
            dbHelper.close();
            String[] vals = map.get(splitClassroom[1]);
            if (vals != null) {
                // The building column must hold the exact name of a Building constant, otherwise
                // valueOf throws IllegalArgumentException.
                building = Building.valueOf(vals[0]);
                floor = Integer.parseInt(vals[1]);
                room = splitClassroom[1];
            } else {
                throw new IllegalArgumentException(String.format("Room %s doesn't exist", classroom));
            }
        } else {
            throw new IllegalArgumentException(String.format("String \"%s\" is invalid", classroom));
        }

        return new Classroom(building, floor, room);
    }

    /**
     * Represents a classroom
     */
    public static class Classroom {
        public final Building building;
        public final int level;
        public final String roomCode;

        public Classroom(Building building, int level, String roomCode) {
            this.building = building;
            this.level = level;
            this.roomCode = roomCode;
        }

        @Override
        public String toString() {
            // For example: "SZENTKIRALYI building 2. floor classroom 15".
            return String.format("%s building %s. floor classroom %s", building, level, roomCode);
        }
    }

    /**
     * Different buildings represented as enumerators
     */
    public enum Building {
        MAIN,
        R,
        F,
        D,
        I,
        C,
        SZENTKIRALYI
    }
}

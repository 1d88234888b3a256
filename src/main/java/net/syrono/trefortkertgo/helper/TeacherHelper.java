package net.syrono.trefortkertgo.helper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Provides means of reading teacher information
 */
public final class TeacherHelper {

    private TeacherHelper() {
    }

    /**
     * Reads teachers from the database and maps them to their shorthand name
     *
     * @param activity Context
     * @return Map of string arrays <br> Keys: Shorthand <br> Values: Array containing last name, first name
     * @throws IOException  If file not found
     * @throws CsvException In case of invalid CSV file
     */
    public static HashMap<String, String[]> getTeachers(Activity activity) throws
            IOException, CsvException {
        HashMap<String, String[]> map = new HashMap<>();
        DataBaseHelper dbHelper = new DataBaseHelper(activity);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("teachers", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The value array holds last name then first name, the reverse of the table's column
            // order. Swapping them would change every reader of this map. Duplicate ids overwrite
            // earlier ones, and the lessons column is not read.
            map.put(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    new String[]{
                            cursor.getString(cursor.getColumnIndexOrThrow("last_name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("first_name"))
                    }
            );
        }
        cursor.close();
        dbHelper.close();

        return map;
    }
}

package net.syrono.trefortkertgo.helper;

import android.app.Activity;

import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

/**
 * Provides means of reading the list of lessons
 */
public final class LessonHelper {

    private LessonHelper() {
    }

    /**
     * Gets a map of subjects mapped to another, more user-readable string which can be outputed
     *
     * @param activity Context
     * @return Map of strings <br> Keys: shorthand subject names <br> Values: subject names
     * @throws IOException  If file not found
     * @throws CsvException In case of invalid CSV file
     */
    public static HashMap<String, String> getLessons(Activity activity) throws IOException, CsvException {
        List<String[]> list;
        InputStream is = activity.getAssets().open("lessons.csv");

        CSVReader reader = new CSVReader(new InputStreamReader(is));
        list = reader.readAll();
        reader.close();

        HashMap<String, String> map = new HashMap<>();
        // Column 0 is the shorthand key and column 1 the readable name. A later row with the same
        // key overwrites an earlier one, and a row with fewer than two columns throws.
        list.forEach(strings -> map.put(strings[0], strings[1]));
        return map;
    }
}

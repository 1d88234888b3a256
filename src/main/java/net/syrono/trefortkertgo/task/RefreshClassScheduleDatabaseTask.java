package net.syrono.trefortkertgo.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.syrono.trefortkertgo.FirstFragment;
import net.syrono.trefortkertgo.helper.DataBaseHelper;

public class RefreshClassScheduleDatabaseTask extends AsyncTask<Object, Void, Void> {

    private final DataBaseHelper dbHelper;
    private final FirstFragment firstFragment;

    public RefreshClassScheduleDatabaseTask(DataBaseHelper helper, FirstFragment firstFragment) {
        this.dbHelper = helper;
        this.firstFragment = firstFragment;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        try {
            URL url = new URL("https://data.example/trefortkertgo/main/class_schedule.csv");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(15000); // milliseconds
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                // Lines are rejoined with "\n" so the CSV reader still sees row breaks, including
                // inside quoted fields.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                String line;
                StringBuilder contents = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    contents.append(line);
                    contents.append("\n");
                }
                String data = contents.toString();
                Log.d("class_schedule", String.valueOf(contents.length()));
                CSVReader csvReader = new CSVReaderBuilder(new StringReader(data)).build();
                List<String[]> records = csvReader.readAll();
                csvReader.close();

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Existing rows are removed only after a 200 response and a successful parse, and
                // are then replaced by this download alone.
                db.delete("class_schedule", null, null);

                // Column 0 is not stored. Rows with fewer than seven columns, such as blank lines,
                // are skipped. Columns 5 and 6 must parse as integers in every other row, the first
                // included, or the refresh fails with only the rows before it stored.
                // getClassScheduleOf uses the day value as a Weekday ordinal, so it must be 0 to 4.
                for (String[] record : records) {
                    if (record.length < 7) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("class", record[1]);
                    values.put("teacher", record[2]);
                    values.put("subject", record[3]);
                    values.put("classroom", record[4]);
                    values.put("day", Integer.parseInt(record[5]));
                    values.put("hour", Integer.parseInt(record[6]));
                    db.insert("class_schedule", null, values);
                }
                db.close();

                reader.close();
                responseStream.close();
            } else {
                FirstFragment.refreshFailed = true;
            }
        } catch (IOException | CsvException | NumberFormatException e) {
            e.printStackTrace();
            FirstFragment.refreshFailed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // This runs on the main thread once the background work ends, whether or not the download
        // succeeded, and counts only while the task's screen is shown, as a new screen starts its
        // own tasks. Only the completion that makes the counter exactly 4 enables the button and,
        // when no refresh failed, stores latest_version as schedule_version, or "null" if none was
        // fetched.
        if (firstFragment.binding == null) {
            return;
        }
        FirstFragment.completedTasks++;
        if (FirstFragment.completedTasks == FirstFragment.TASKS) {
            firstFragment.binding.btnToFragmentSecond.setEnabled(true);
            SharedPreferences sharedPreferences = firstFragment.requireActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (!FirstFragment.refreshFailed) {
                editor.putString("schedule_version", sharedPreferences.getString("latest_version", "null")).apply();
            }
        }
    }
}

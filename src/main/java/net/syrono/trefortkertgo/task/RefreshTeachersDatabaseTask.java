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

/**
 * An AsyncTask to refresh the teachers' names in the database.
 */
public class RefreshTeachersDatabaseTask extends AsyncTask<Object, Void, Void> {

    private final DataBaseHelper dbHelper;
    private final FirstFragment firstFragment;

    public RefreshTeachersDatabaseTask(DataBaseHelper dbHelper, FirstFragment firstFragment) {
        this.dbHelper = dbHelper;
        this.firstFragment = firstFragment;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        try {
            // Runs on the background thread. A non-200 response or an I/O or CSV error leaves the
            // table unchanged and marks the refresh failed; the task still counts as completed.
            URL csvUrl = new URL("https://raw.githubusercontent.com/example-user/trefortkertgo/main/teachers.csv");
            HttpURLConnection conn = (HttpURLConnection) csvUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000);
            // Timeouts are in milliseconds: 10 s to read, 15 s to connect.
            conn.setConnectTimeout(15000);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder data = new StringBuilder();
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    data.append(line).append("\n");        // Save file content in String
                }

                Log.d("teachers", String.valueOf(data.length()));

                // The whole file is parsed before the table is touched, so a parse error keeps the
                // old rows.
                CSVReader csvReader = new CSVReaderBuilder(new StringReader(data.toString())).build();

                List<String[]> lines = csvReader.readAll();
                csvReader.close();

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // The table is emptied so it holds only the downloaded rows.
                db.delete("teachers", null, null);    // Delete all rows of current db

                // Every row is inserted, including a first line, so the file has no header. Rows
                // with fewer than three columns, such as blank lines, are skipped, and extra
                // columns are ignored.
                for (String[] row : lines) {
                    if (row.length < 3) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", row[0]);
                    values.put("first_name", row[1]);
                    values.put("last_name", row[2]);
                    db.insert("teachers", null, values);
                }
                db.close();

                bufferedReader.close();
                is.close();
            } else {
                FirstFragment.refreshFailed = true;
            }
        } catch (IOException | CsvException e) {
            e.printStackTrace();
            FirstFragment.refreshFailed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Runs on the main thread. A task whose screen is gone is not counted, as a new screen
        // starts its own. The fourth completed task, successful or not, enables the button, and
        // saves the latest version when no refresh failed.
        if (firstFragment.binding == null) {
            return;
        }
        FirstFragment.completedTasks++;

        // All four refresh tasks have finished
        if (FirstFragment.completedTasks == FirstFragment.TASKS) {
            firstFragment.binding.btnToFragmentSecond.setEnabled(true);
            SharedPreferences sharedPreferences = firstFragment.requireActivity().getPreferences(Context.MODE_PRIVATE);
            if (!FirstFragment.refreshFailed) {
                sharedPreferences.edit().putString("schedule_version", sharedPreferences.getString("latest_version", "null")).apply();
            }
        }
    }
}

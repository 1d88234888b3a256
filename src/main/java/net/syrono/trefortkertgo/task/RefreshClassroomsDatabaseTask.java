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

public class RefreshClassroomsDatabaseTask extends AsyncTask<Object, Void, Void> {

    private final DataBaseHelper dbHelper;
    private final FirstFragment firstFragment;

    public RefreshClassroomsDatabaseTask(DataBaseHelper helper, FirstFragment firstFragment) {
        this.dbHelper = helper;
        this.firstFragment = firstFragment;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        try {
            URL url = new URL("https://data.example/trefortkertgo/main/classrooms.csv");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(15000); // milliseconds
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                // Lines are joined back with "\n" so the CSV reader sees the same row breaks as in
                // the response.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                String line;
                StringBuilder contents = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    contents.append(line);
                    contents.append("\n");
                }
                String data = contents.toString();
                Log.d("classrooms", String.valueOf(contents.length()));
                CSVReader csvReader = new CSVReaderBuilder(new StringReader(data)).build();
                List<String[]> records = csvReader.readAll();
                csvReader.close();

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // The table is cleared only after a 200 response and a successful parse, so it
                // ends up holding just this download.
                db.delete("classrooms", null, null);

                // Each record needs at least two columns: the id, then the classroom text; shorter
                // ones, such as blank lines, are skipped. Any further columns are ignored. A
                // repeated id produces two rows, and getClassrooms keeps whichever it reads last.
                for (String[] record : records) {
                    if (record.length < 2) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", record[0]);
                    values.put("classroom", record[1]);
                    db.insert("classrooms", null, values);
                }
                db.close();

                reader.close();
                responseStream.close();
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
        // This runs on the main thread after doInBackground, including after a failed download,
        // and counts only while the task's screen is shown, as a new screen starts its own tasks.
        // Only the task that brings the shared counter to exactly 4 enables the button and, when
        // no refresh failed, copies latest_version into schedule_version.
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

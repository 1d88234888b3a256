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

public class RefreshBTKRoomsDatabaseTask extends AsyncTask<Object, Void, Void> {

    private final DataBaseHelper dbHelper;
    private final FirstFragment firstFragment;

    public RefreshBTKRoomsDatabaseTask(DataBaseHelper helper, FirstFragment firstFragment) {
        this.dbHelper = helper;
        this.firstFragment = firstFragment;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        try {
            URL url = new URL("https://data.example/trefortkertgo/main/btk_rooms.csv");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000); // milliseconds
            conn.setConnectTimeout(15000); // milliseconds
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                // Lines are rejoined with "\n" so the CSV reader still sees row breaks. A quoted
                // field that spans lines keeps its line break.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                String line;
                StringBuilder contents = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    contents.append(line);
                    contents.append("\n");
                }
                String data = contents.toString();
                Log.d("btk_rooms", String.valueOf(contents.length()));
                CSVReader csvReader = new CSVReaderBuilder(new StringReader(data)).build();
                List<String[]> records = csvReader.readAll();
                csvReader.close();

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // The table is emptied before inserting, so it holds only this download's rows.
                // Nothing is deleted unless the response was 200 and the CSV parsed.
                db.delete("btk_rooms", null, null);

                // Every record is stored, the first one included, and each needs at least four
                // columns; shorter ones, such as blank lines, are skipped. The floor text goes
                // into an INT column, where SQLite's type affinity turns numeric text into an
                // integer. ClassroomHelper reads it back as a string and parses it.
                for (String[] record : records) {
                    if (record.length < 4) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("id", record[0]);
                    values.put("building", record[1]);
                    values.put("address", record[2]);
                    values.put("floor", record[3]);
                    db.insert("btk_rooms", null, values);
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
        // This runs on the main thread after doInBackground, even when the download failed, so the
        // counter tracks finished tasks rather than successful ones; a task whose screen is gone is
        // not counted, as a new screen starts its own. Only the task that brings it to exactly 4
        // enables the button and, when no refresh failed, copies latest_version into
        // schedule_version. If no version was ever fetched, the text "null" is stored.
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

/*
 * Fetches the first line of a remote version file on a background thread and saves it as
 * "latest_version" in the activity's private preferences. The refresh tasks copy that value into
 * "schedule_version" after all four finish with no failure. Any error is only logged, and nothing
 * is stored.
 */
package net.syrono.trefortkertgo.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends GET request to fetch version number text file
 */
public class GetScheduleVersionTask extends AsyncTask<Object, Void, Void> {

    private final Activity activity;

    public GetScheduleVersionTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL("https://data.example/trefortkertgo/main/version");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // A slow read or connect throws SocketTimeoutException, an IOException, which lands in
            // the catch below.
            urlConnection.setReadTimeout(10000); // milliseconds
            urlConnection.setConnectTimeout(15000); // milliseconds
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                // Only the first line is kept, without its line terminator.
                String contents = reader.readLine();
                // Preferences from getPreferences belong to this activity alone, so readers must
                // ask the same activity.
                SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // apply saves in the background and does not report failure.
                editor.putString("latest_version", contents).apply();
                Log.d("version", contents);
                reader.close();
                responseStream.close();
            } else {
                // On any status other than 200, the previously stored latest_version stays as it
                // was.
                Log.e("error", urlConnection.getResponseMessage());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * No completion signal is sent, so callers cannot tell when the value has been saved.
     */
    @Override
    protected void onPostExecute(Void unused) {

    }
}

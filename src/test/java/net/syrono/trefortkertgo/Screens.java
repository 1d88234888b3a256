package net.syrono.trefortkertgo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import net.syrono.trefortkertgo.helper.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import datahost.DataHost;

/** Starts the app as the launcher does, against the data host stand-in, and reads its screens. */
final class Screens {

    /** The copy of stubs/data that the data host serves, which a test may change. */
    private static final Path SERVED = Path.of("target", "served-data");

    private static boolean serving;

    private Screens() {
    }

    /** Starts the data host stand-in once for the whole run, serving a copy of stubs/data. */
    static void serveData() throws Exception {
        if (!serving) {
            Path data = Path.of(System.getProperty("stub.data"));
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = SERVED.resolve(data.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(copy);
                    } else {
                        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            DataHost.start(SERVED, Path.of(System.getProperty("javax.net.ssl.trustStore")));
            serving = true;
        }
    }

    /** The text of a file of stubs/data. */
    static String data(String path) throws Exception {
        return Files.readString(Path.of(System.getProperty("stub.data"), path));
    }

    /** Serves body at path instead of the file of stubs/data, or answers 404 when it is null, until closed. */
    static AutoCloseable serve(String path, String body) throws Exception {
        serveData();
        Path served = SERVED.resolve(path);
        if (body == null) {
            Files.delete(served);
        } else {
            Files.writeString(served, body);
        }
        return () -> Files.writeString(served, data(path));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences that MainActivity and its fragments keep with getPreferences. */
    static SharedPreferences prefs() {
        return context().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** Launches MainActivity with the launcher's intent, its AsyncTasks run by background. */
    static ActivityController<MainActivity> launch(Executor background) throws Exception {
        serveData();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Launches MainActivity; its AsyncTasks run in turn on the calling thread. */
    static MainActivity start() throws Exception {
        FirstFragment.completedTasks = 0;
        MainActivity activity = launch(Runnable::run).get();
        idle();
        return activity;
    }

    /** From the start, chooses the class and opens its week. */
    @SuppressWarnings("unchecked")
    static MainActivity openWeek(String selectedClass) throws Exception {
        MainActivity activity = start();
        FirstFragment first = (FirstFragment) shown(activity);
        first.binding.spnClass.setSelection(((ArrayAdapter<CharSequence>) first.binding.spnClass.getAdapter()).getPosition(selectedClass));
        click(first.binding.btnToFragmentSecond);
        return activity;
    }

    /** From the start, opens the lessons screen of the class. */
    static MainActivity openLessons(String selectedClass) throws Exception {
        MainActivity activity = openWeek(selectedClass);
        click(shown(activity).requireView().findViewById(R.id.btn_to_fragment_third));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The rows of a table, each as its columns' values joined by "|". */
    static List<String> rows(String table, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new DataBaseHelper(context()).getReadableDatabase()
                .query(table, columns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < columns.length; i++) {
                    row.append('|').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The texts of the visible views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

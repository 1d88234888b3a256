/*
 * Opens the app's SQLite database and, when it is first created, defines the four tables that the
 * refresh tasks fill and the helper classes query. No column has a key or constraint, so repeated
 * ids are stored as separate rows.
 */
package net.syrono.trefortkertgo.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Provides an interface to the SQLite database
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade does nothing, so raising this number leaves existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "trefortkertgo_data.db";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The day column holds a Weekday ordinal, which getClassScheduleOf indexes with, so only 0
        // to 4 can be read back.
        db.execSQL("CREATE TABLE IF NOT EXISTS class_schedule (" +
                "class TEXT," +
                "teacher TEXT," +
                "subject TEXT," +
                "classroom TEXT," +
                "day INTEGER," +
                "hour INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS teachers (" +
                "id TEXT," +
                "first_name TEXT," +
                "last_name TEXT," +
                "lessons INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS btk_rooms (" +
                "id TEXT," +
                "building TEXT," +
                "address TEXT," +
                "floor INT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS classrooms (" +
                "id TEXT," +
                "classroom TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}

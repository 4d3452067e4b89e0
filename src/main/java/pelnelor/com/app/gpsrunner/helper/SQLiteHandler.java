/*
 * Keeps run logs in a second database file, PelneLorGPS_db, apart from the one DBClass and
 * Table_Log use. Its table has nine nullable text columns and no key. Each method opens its own
 * connection through the helper, runs one insert, query or delete, and closes it before returning,
 * so no connection is held between calls. Rows go in through addList and come back only as the
 * first row, as a count, or are all removed at once.
 */
package pelnelor.com.app.gpsrunner.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = SQLiteHandler.class.getSimpleName();

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "PelneLorGPS_db";

    // List Log table name
    private static final String TABLE_LIST_LOG = "table_list_log";

    // List Log Table Columns names
    private static final String KEY_AVG_DURATION = "KEY_AVG_DURATION";
    private static final String KEY_AVG_SPEED = "KEY_AVG_SPEED";
    private static final String KEY_AVG_Calorie = "KEY_AVG_Calorie";
    private static final String KEY_AVG_Distance = "KEY_AVG_Distance";
    private static final String KEY_Start_DateTime = "KEY_Start_DateTime";
    private static final String KEY_Stop_DateTime = "KEY_Stop_DateTime";
    private static final String KEY_Map_Log = "KEY_Map_Log";
    private static final String KEY_Activity = "KEY_Activity";
    private static final String KEY_Note = "KEY_Note";


    public SQLiteHandler(Context context) {
        // This version 1 is separate from Database.DATABASE_VERSION. Raising it runs onUpgrade,
        // which drops table_list_log with all its rows and recreates it empty.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the indexes 0 to 8 that getUserDetails reads after SELECT *,
        // so adding or moving a column must be matched there.
        String CREATE_LIST_TABLE = "CREATE TABLE " + TABLE_LIST_LOG + "("
                + KEY_AVG_DURATION + " TEXT,"
                + KEY_AVG_SPEED + " TEXT,"
                + KEY_AVG_Calorie + " TEXT,"
                + KEY_AVG_Distance + " TEXT,"
                + KEY_Start_DateTime + " TEXT,"
                + KEY_Stop_DateTime + " TEXT,"
                + KEY_Map_Log + " TEXT,"
                + KEY_Activity + " TEXT,"
                + KEY_Note + " TEXT)";
        db.execSQL(CREATE_LIST_TABLE);

        Log.d(TAG, "Database tables created");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST_LOG);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing a log entry in database
     */
    public void addList(String DURATION, String SPEED, String Calorie, String Distance, String Start_DateTime, String Stop_DateTime, String Map_Log, String Activity, String Note) {
        // Any argument may be null, since no column in this table is NOT NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_AVG_DURATION, DURATION);
        values.put(KEY_AVG_SPEED, SPEED);
        values.put(KEY_AVG_Calorie, Calorie);
        values.put(KEY_AVG_Distance, Distance);
        values.put(KEY_Start_DateTime, Start_DateTime);
        values.put(KEY_Stop_DateTime, Stop_DateTime);
        values.put(KEY_Map_Log, Map_Log);
        values.put(KEY_Activity, Activity);
        values.put(KEY_Note, Note);

        // Inserting Row
        long id = db.insert(TABLE_LIST_LOG, null, values);
        // insert returns the new rowid, or -1 on failure. The value is only logged below and is
        // not returned to the caller.
        db.close(); // Closing database connection

        Log.d(TAG, "New LOG inserted into sqlite: " + id);
    }

    /**
     * Getting the first log entry from database
     */
    public HashMap<String, String> getUserDetails() {

        // Stays empty when the table has no rows, so callers get an empty map rather than null.
        HashMap<String, String> data = new HashMap<String, String>();

        // There is no ORDER BY, so the first row is whichever one SQLite returns first; only that
        // row is copied.
        String selectQuery = "SELECT  * FROM " + TABLE_LIST_LOG;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Move to first row
        cursor.moveToFirst();
        // On an empty result moveToFirst returns false, and this count check keeps getString from
        // reading a row that is not there.
        if (cursor.getCount() > 0) {
            data.put(KEY_AVG_DURATION, cursor.getString(0));
            data.put(KEY_AVG_SPEED, cursor.getString(1));
            data.put(KEY_AVG_Calorie, cursor.getString(2));
            data.put(KEY_AVG_Distance, cursor.getString(3));
            data.put(KEY_Start_DateTime, cursor.getString(4));
            data.put(KEY_Stop_DateTime, cursor.getString(5));
            data.put(KEY_Map_Log, cursor.getString(6));
            data.put(KEY_Activity, cursor.getString(7));
            data.put(KEY_Note, cursor.getString(8));
        }
        cursor.close();
        db.close();

        // return user
        Log.d(TAG, "Fetching user from Sqlite: " + data.toString());

        return data;
    }

    /**
     * Getting the number of rows in the log table
     */
    public int getRowCount() {
        // The count comes from loading every row and asking the cursor for its size, so the cost
        // grows with the table.
        String countQuery = "SELECT  * FROM " + TABLE_LIST_LOG;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();

        // return row count
        return rowCount;
    }

    /**
     * Delete all rows from the log table
     */
    public void deleteLIST() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but leaves the table in place.
        db.delete(TABLE_LIST_LOG, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }
}

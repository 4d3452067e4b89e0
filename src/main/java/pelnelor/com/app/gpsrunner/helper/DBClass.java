/*
 * Defines and creates the TABLE_LOG table, one row per recorded run, in the database named and
 * versioned by Database. Table_Log reads and writes this same table through its own helper, whose
 * create and upgrade hooks do nothing, so the table exists only after this helper has created the
 * database file.
 */
package pelnelor.com.app.gpsrunner.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBClass extends SQLiteOpenHelper {

	private static final String DB_PATH = DatabasePath.DATABASE_PATH;	
    private static final String DATABASE_NAME = Database.DATABASE_NAME;
    private static final int DATABASE_VERSION = Database.DATABASE_VERSION;

    private static final String TABLE_LOG = "TABLE_LOG";

    
    
    public DBClass(Context context) {
        // The file name is the DatabasePath prefix joined with Database.DATABASE_NAME. Table_Log
        // builds the same string, which is what makes both helpers open one file.
        super(context, DB_PATH + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
   	public void onCreate(SQLiteDatabase db) {
    	
    	//ความเร็ว, ระยะทาง, ระยะเวลา, เผาผลาญ, วันที่, เริ่มเวลา, หยุดเวลา, Map Log, Activity, Note
        String CREATE_LIST_TABLE = "CREATE TABLE " + TABLE_LOG + "("
		    	+ "OID            INTEGER     PRIMARY KEY AUTOINCREMENT,"
		    	+ "Duration       TEXT(15)    NOT NULL,"
		    	+ "Speed          TEXT(15)    NOT NULL,"
		    	+ "Calorie        TEXT(15)    NOT NULL,"
		    	+ "Distance       TEXT(15)    NOT NULL,"
		    	+ "Date           TEXT(15)    NOT NULL,"
		    	+ "Start_Time     TEXT(15)    NOT NULL,"
		    	+ "Stop_Time      TEXT(15)    NOT NULL,"
		    	+ "Map_Log        TEXT(255)    ,"
		    	+ "Activity        TEXT(15)    NOT NULL,"
		    	+ "Note        TEXT(255)    NOT NULL"
    	+ ");";
        
        // SQLite assigns OID, and it only grows, which Table_Log relies on to list the newest run
        // first. Map_Log is the only column that accepts null, so an insert with any other value
        // null is rejected.
        db.execSQL(CREATE_LIST_TABLE);
        Log.d("CREATE TABLE", "Create Table Successfully.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when Database.DATABASE_VERSION is raised above the stored version, say from 1 to 2.
        // Every saved run is dropped and the table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG);
        onCreate(db);
    }
}

/*
 * Reads, inserts and deletes rows of TABLE_LOG, the run table that DBClass creates in the shared
 * database. Each instance is both a helper for that database file and a holder for one row's
 * fields. Callers fill the fields through the setters and then call insertData, while select
 * returns a new instance for each row, newest first. Its onCreate and onUpgrade do nothing, so the
 * table must already exist, made by DBClass opening the same file first. Each method opens a
 * connection, runs one statement and closes it, and returns -1 or null instead of throwing on
 * failure.
 */
package pelnelor.com.app.gpsrunner.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Table_Log extends SQLiteOpenHelper
{

	//===============================================================LIST_LOG
    private final String TABLE = "TABLE_LOG";

    /**
     * Set only on rows read by select. insertData leaves it out because SQLite assigns OID.
     */
    private String OID;

    /**
     * Fields start as empty strings, so the NOT NULL columns accept an insert even for values
     * never set.
     */
    private String Speed = "", Distance = "", Duration = "", Calorie = "", Date = "",
            Start_Time = "", Stop_Time = "", Map_Log = "", Activity = "", Note = "";

    public Table_Log(Context context)
   	{
   		// Uses the same file name and version as DBClass, so both helpers open one database.
   		super(context, DatabasePath.DATABASE_PATH + Database.DATABASE_NAME, null, Database.DATABASE_VERSION);
   	}

   	@Override
   	public void onCreate(SQLiteDatabase db)
   	{

   	}

   	@Override
   	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   	{

   	}

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getOID() {
		return OID;
	}
	public void setOID(String oID) {
		OID = oID;
	}
	public String getSpeed() {
		return Speed;
	}
	public void setSpeed(String speed) {
		Speed = speed;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getCalorie() {
		return Calorie;
	}
	public void setCalorie(String calorie) {
		Calorie = calorie;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getStart_Time() {
		return Start_Time;
	}
	public void setStart_Time(String start_Time) {
		Start_Time = start_Time;
	}
	public String getStop_Time() {
		return Stop_Time;
	}
	public void setStop_Time(String stop_Time) {
		Stop_Time = stop_Time;
	}
	public String getMap_Log() {
		return Map_Log;
	}
	public void setMap_Log(String map_Log) {
		Map_Log = map_Log;
	}

    public String getSQL()
   	{
   		// Columns are listed by name so that select can read them by index 0 to 10. ORDER BY OID
   		// DESC puts the newest run first, because OID autoincrements.
   		String SQL =	"SELECT OID,Duration,Speed,Calorie,Distance,Date,Start_Time," +
                        "Stop_Time,Map_Log,Activity,Note FROM "+ TABLE +" ORDER BY OID DESC ";

   		return SQL;
   	}
       public List<Table_Log> select()
   	{
   		List<Table_Log> list;
   		try
   		{
   			list = new ArrayList<Table_Log>();
   			SQLiteDatabase db = this.getReadableDatabase();
   			Cursor cur = db.rawQuery(this.getSQL(), null);
   			// On an empty table moveToFirst is false, so the loop is skipped and an empty list is
   			// returned.
   			if (cur != null&& cur.moveToFirst())
   			{
   				do
   				{
   					// Row instances get a null context and are used here only to hold values.
   					Table_Log t = new Table_Log(null);

   					t.setOID(cur.getString(0));
                    t.setDuration(cur.getString(1));
                    t.setSpeed(cur.getString(2));
                    t.setCalorie(cur.getString(3));
                    t.setDistance(cur.getString(4));
                    t.setDate(cur.getString(5));
                    t.setStart_Time(cur.getString(6));
                    t.setStop_Time(cur.getString(7));
                    t.setMap_Log(cur.getString(8));
                    t.setActivity(cur.getString(9));
                    t.setNote(cur.getString(10));

   					list.add(t);
   				}
   				while (cur.moveToNext());
   			}
   			cur.close();
   			db.close();
   		}
   		catch (Exception e)
   		{
   			// Any failure, such as a missing table, makes the result null, so callers must check
   			// for null as well as for an empty list.
   			list = null;
   		}
   		return list;
   	}
       public long insertData()
   	{

   		try
   		{
   			SQLiteDatabase db = this.getWritableDatabase();
   			ContentValues Val = new ContentValues();
               // Values come from the getters, so the setters must be called first; fields never
               // set are inserted as empty strings.
               Val.put("Duration",getDuration());
               Val.put("Speed", getSpeed());
               Val.put("Calorie",getCalorie());
               Val.put("Distance", getDistance());
               Val.put("Date",getDate());
               Val.put("Start_Time",getStart_Time());
               Val.put("Stop_Time",getStop_Time());
               Val.put("Map_Log",getMap_Log());
               Val.put("Activity",getActivity());
               Val.put("Note", getNote());
   			// insert returns the new OID, or -1 if SQLite rejects the row, for example because of
   			// a null in a NOT NULL column.
   			long id = db.insert(TABLE, null, Val);
   			db.close();
   			return id;
   		}
   		catch (Exception e)
   		{
   			System.out.println("Error Insert :" + e.toString());
   			return -1;
   		}
   	}
       public long deleteEntry(String rowId)
   	{
   		try
   		{
   			SQLiteDatabase db = this.getWritableDatabase();
   			// rowId is bound as a parameter. The result is the number of rows removed, which is 0
   			// when no row has that OID.
   			long id = db.delete(TABLE, "OID = ?", new String[]{String.valueOf(rowId)});
   			db.close();
   			return id;
   		}
   		catch (Exception e)
   		{
   			return -1;
   		}
   	}
       public long deleteAllData()
   	{
   		try
   		{
   			SQLiteDatabase db = this.getWritableDatabase();
   			// With no where clause every row is removed, and the result is how many were removed.
   			// Because of AUTOINCREMENT, new OIDs keep counting up from the highest one ever used.
   			long id = db.delete(TABLE, null, null);
   			db.close();
   			return id;
   		}
   		catch (Exception e)
   		{
   			return -1;
   		}
   	}
}

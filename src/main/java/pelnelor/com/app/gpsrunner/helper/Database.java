/*
 * Holds the database name and schema version shared by DBClass and Table_Log.
 */
package pelnelor.com.app.gpsrunner.helper;

public class Database {

    public static final String DATABASE_NAME = "PelneLor";
    public static final int DATABASE_VERSION = 1;

}

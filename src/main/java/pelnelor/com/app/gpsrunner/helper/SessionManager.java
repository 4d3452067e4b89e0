/*
 * Stores the user's profile values, the current run's summary, and its activity and note as
 * strings in one private SharedPreferences file, PelneLorGPS. The constructor opens the file and
 * one editor, which every setter reuses; each setter puts its value and commits at once, so the
 * value is on disk when the call returns. Getters read straight from the preferences and return
 * null for any key never written. setState and getDataDetails handle the eight run-summary keys as
 * one group, while activity and note are kept on their own.
 */
package pelnelor.com.app.gpsrunner.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SessionManager {

    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "PelneLorGPS";

    // All Shared Preferences Keys
    public static final String KEY_AVG_DURATION = "KEY_AVG_DURATION";
    public static final String KEY_AVG_SPEED = "KEY_AVG_SPEED";
    public static final String KEY_AVG_Calorie = "KEY_AVG_Calorie";
    public static final String KEY_AVG_Distance = "KEY_AVG_Distance";
    public static final String KEY_DateTime = "KEY_DateTime";
    public static final String KEY_Start_DateTime = "KEY_Start_DateTime";
    public static final String KEY_Stop_DateTime = "KEY_Stop_DateTime";
    public static final String KEY_Map_Log = "KEY_Map_Log";
    public static final String KEY_Activity = "KEY_Activity";
    public static final String KEY_Note = "KEY_Note";
    /**
     * Profile and BMR values are stored as the strings passed in. Nothing here parses or checks
     * them, so callers must convert them and handle null.
     */
    public static final String KEY_Profile_Height = "KEY_Profile_Height";
    public static final String KEY_Profile_Weight = "KEY_Profile_Weight";
    public static final String KEY_Profile_Unit = "KEY_Profile_Unit";
    public static final String KEY_Profile_Age = "KEY_Profile_Age";
    public static final String KEY_Profile_Gender = "KEY_Profile_Gender";
    public static final String KEY_BMR = "KEY_BMR";

    public SessionManager(Context context) {
        this._context = context;
        // Any other call to getSharedPreferences with this name gets the same file, so other
        // instances see the values committed here.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // All setters share this one editor, so a put left uncommitted would be written by the
        // next commit from any setter.
        editor = pref.edit();
    }

    // Weight
    public void SetProfile_Weight(String weight) {
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.putString(KEY_Profile_Weight, weight);
        // commit changes
        editor.commit();
    }
    public String getProfile_Weight() {
        // The null default means a weight that was never set comes back as null, not as an empty
        // string.
        String Weight = pref.getString(KEY_Profile_Weight, null);
        return Weight;
    }

    // Note
    public void SetNote(String note) {
        editor.putString(KEY_Note, note);
        // commit changes
        editor.commit();
    }
    public String getNote() {
        String NOTE = pref.getString(KEY_Note, null);
        return NOTE;
    }

    // Activity
    public void SetActivity(String activity) {
        editor.putString(KEY_Activity, activity);
        // commit changes
        editor.commit();
    }
    public String getActivity() {
        String Activity = pref.getString(KEY_Activity, null);
        return Activity;
    }

    // Height
    public void SetProfile_Height(String hight) {
        editor.putString(KEY_Profile_Height, hight);
        // commit changes
        editor.commit();
    }
    public String getProfile_Height() {
        String hight = pref.getString(KEY_Profile_Height, null);
        return hight;
    }

    // Measurement Units
    public void SetProfile_Unit(String unit) {
        editor.putString(KEY_Profile_Unit, unit);
        // commit changes
        editor.commit();
    }
    /**
     * Returns the value stored by SetBMR, or null until one is set.
     */
    public String getBMR() {
        String b = pref.getString(KEY_BMR, null);
        return b;
    }

    // BMR
    public void SetBMR(String bmr) {
        editor.putString(KEY_BMR, bmr);
        // commit changes
        editor.commit();
    }
    public String getProfile_Unit() {
        String unit = pref.getString(KEY_Profile_Unit, null);
        return unit;
    }

    // Age
    public void SetProfile_Age(String age) {
        editor.putString(KEY_Profile_Age, age);
        // commit changes
        editor.commit();
    }
    public String getProfile_Age() {
        String age = pref.getString(KEY_Profile_Age, null);
        return age;
    }


    // Gender
    public void SetProfile_Gender(String gender) {
        editor.putString(KEY_Profile_Gender, gender);
        // commit changes
        editor.commit();
    }
    public String getProfile_Gender() {
        String gender = pref.getString(KEY_Profile_Gender, null);
        return gender;
    }


    // Session state of the current run
    public void setState(String avg_duration, String avg_speed, String avg_calorie, String avg_distance, String datetime, String start_datetime, String stop_datetime, String list_log) {
        // All eight values go in one commit, so they are stored together. Passing null for a value
        // removes that key, because putString treats null as a removal.
        editor.putString(KEY_AVG_DURATION, avg_duration);
        editor.putString(KEY_AVG_SPEED, avg_speed);
        editor.putString(KEY_AVG_Calorie, avg_calorie);
        editor.putString(KEY_AVG_Distance, avg_distance);
        editor.putString(KEY_DateTime, datetime);
        editor.putString(KEY_Start_DateTime, start_datetime);
        editor.putString(KEY_Stop_DateTime, stop_datetime);
        // The list_log argument is stored under KEY_Map_Log.
        editor.putString(KEY_Map_Log, list_log);
        // commit changes
        editor.commit();

        Log.d(TAG, "Map session modified!");
    }

      public HashMap<String, String> getDataDetails() {
        // Every one of the eight summary keys is present in the map, with a null value where
        // nothing was stored. Activity and note are not included.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put(KEY_AVG_DURATION, pref.getString(KEY_AVG_DURATION, null));
        data.put(KEY_AVG_SPEED, pref.getString(KEY_AVG_SPEED, null));
        data.put(KEY_AVG_Calorie, pref.getString(KEY_AVG_Calorie, null));
        data.put(KEY_AVG_Distance, pref.getString(KEY_AVG_Distance, null));
        data.put(KEY_DateTime, pref.getString(KEY_DateTime, null));
        data.put(KEY_Start_DateTime, pref.getString(KEY_Start_DateTime, null));
        data.put(KEY_Stop_DateTime, pref.getString(KEY_Stop_DateTime, null));
        data.put(KEY_Map_Log, pref.getString(KEY_Map_Log, null));
        return data;
    }
}

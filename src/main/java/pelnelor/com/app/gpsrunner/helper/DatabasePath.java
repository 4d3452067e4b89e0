package pelnelor.com.app.gpsrunner.helper;

import android.os.Environment;

import java.io.File;

public class DatabasePath {

    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + File.separator + "/DataBase/" + File.separator;

}

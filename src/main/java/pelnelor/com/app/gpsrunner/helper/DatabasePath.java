package pelnelor.com.app.gpsrunner.helper;

/**
 * Joined directly in front of the file name, so a non-empty value needs a trailing separator.
 */
public class DatabasePath {

    // Empty, so the helpers open their database by name in the app's private databases folder,
    // which other apps can neither read nor change.
    public static final String DATABASE_PATH = "";

}

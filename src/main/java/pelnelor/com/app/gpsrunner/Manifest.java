/*
 * Holds one permission name as a static string constant.
 */
package pelnelor.com.app.gpsrunner;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.pelnelor.gpsmap.permission.MAPS_RECEIVE";
    }
}

/*
 * Holds a tag string naming the default fragment.
 */
package pelnelor.com.app.gpsrunner.constants;

public class FragmentNames {

    public static final String FRAGMENT_HOME_ = "fragment_default";

}

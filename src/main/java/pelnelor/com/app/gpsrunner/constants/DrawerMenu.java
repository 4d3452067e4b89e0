package pelnelor.com.app.gpsrunner.constants;

/**
 * Drawer menu indices and the bundle key for a section number.
 */
public class DrawerMenu {

    public static final int MENU1 = 0;
    public static final int MENU2 = 1;



    /**
     * The fragment argument representing the section number for a fragment.
     */
    public static final String ARG_SECTION_NUMBER = "section_number";
}

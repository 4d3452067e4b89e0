package pelnelor.com.app.gpsrunner.fragment;

import android.support.v4.app.Fragment;

/**
 * Empty page the home pager gives for any position beyond its three tabs.
 */
public class DefaultFragment extends Fragment {

    /**
     * Holds no state, so every call returns a new empty page.
     */
    public static DefaultFragment newInstance() {
        return new DefaultFragment();
    }
}

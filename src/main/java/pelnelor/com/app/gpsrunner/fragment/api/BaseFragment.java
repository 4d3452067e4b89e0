package pelnelor.com.app.gpsrunner.fragment.api;

import android.support.v4.app.Fragment;

/**
 * Common base of the home screen's list fragments.
 */
public abstract class BaseFragment extends Fragment {
}

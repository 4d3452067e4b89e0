/*
 * Shows the saved activity log as a list and manages an interstitial ad. onCreateView inflates the
 * layout, then loadInfoView reads every Table_Log row into ListViewBean objects and binds them
 * through a new ListViewAdapter. setUserVisibleHint rebuilds the list the same way on each call
 * and either shows an already loaded ad or requests one. Because the interstitial is created only
 * in onCreateView, the ad step relies on that method having run.
 */
package pelnelor.com.app.gpsrunner.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.adapter.ListViewAdapter;
import pelnelor.com.app.gpsrunner.fragment.api.BaseFragment;
import pelnelor.com.app.gpsrunner.helper.Table_Log;
import pelnelor.com.app.gpsrunner.model.ListViewBean;

public class FragmentHistory extends BaseFragment {

    private View mHistoryfragmentView;
    /***************
     * List Init
     ********************/
    ListView list;
    ListViewAdapter adapter;
    /**
     * Backs the adapter; setListData clears and refills this same list on each reload.
     */
    public ArrayList<ListViewBean> CustomListViewValuesArr = new ArrayList<>();

    private ArrayList<HashMap<String, String>> al;

    /**
     * Ads Interstitial
     */
    private InterstitialAd intAd;


    /**
     * Takes no arguments; all content comes from the database when the view is built.
     */
    public static FragmentHistory newInstance() {
        FragmentHistory fragmentHistory = new FragmentHistory();
        return fragmentHistory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHistoryfragmentView = inflater.inflate(R.layout.fragment_history, container, false);
        // The view must be inflated first, because both calls look up the ListView in it.
        loadViewComponents();
        loadInfoView();
        // No ad is requested here; the first load starts from setUserVisibleHint through openAd.
        intAd = new InterstitialAd(getActivity());
        intAd.setAdUnitId(getResources().getString(R.string.id_ads_interstitial));
        return mHistoryfragmentView;
    }

    private void loadViewComponents() {

        list = (ListView) mHistoryfragmentView.findViewById(R.id.list);
    }

    private void loadInfoView() {

        setListData();
        Resources res = getResources();
        list = (ListView) mHistoryfragmentView.findViewById(R.id.list);

        /**************
         * Create Custom Adapter
         *********/
        adapter = new ListViewAdapter(getActivity(), CustomListViewValuesArr, res);
        // A new adapter is set each time, so the ListView redraws from the freshly read rows.
        list.setAdapter(adapter);
    }
    public void setListData() {

        // Without this, each reload would append every row again and show duplicates.
        CustomListViewValuesArr.clear();

        Table_Log table_log = new Table_Log(getActivity());
        List<Table_Log> itemList = table_log.select();
        al = new ArrayList<>();
        // A null result leaves the list empty, and the adapter then shows its "No Data" row.
        if (itemList != null) {

            // An exception partway through keeps the beans added so far and drops the rest.
            try {
                for (Table_Log row : itemList) {
                    ListViewBean bean = new ListViewBean();

                    bean.setActivity(row.getActivity());
                    bean.setAvg_speed(row.getSpeed());
                    bean.setDistance(row.getDistance());
                    bean.setDuration(row.getDuration());
                    bean.setCalorie(row.getCalorie());
                    bean.setRun_date(row.getDate());
                    bean.setStart_run(row.getStart_Time());
                    bean.setStop_run(row.getStop_Time());
                    bean.setList_log(row.getMap_Log());
                    bean.setNote(row.getNote());
                    bean.setOid(row.getOID());


                    CustomListViewValuesArr.add(bean);

                }

            } catch (Exception ig) {
            }
        }
    }

    /**
     * Runs for both true and false hints. If it is called before onCreateView, intAd is still
     * null; the catch absorbs that failure and the super call below still runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // An ad loaded since an earlier call is shown; otherwise a load starts for a later call.
            if (intAd.isLoaded())
                intAd.show();
            else
                openAd();
            // Reloading here picks up rows saved or deleted since the last load.
            loadViewComponents();
            loadInfoView();

        } catch (Exception ig) {
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void openAd() {

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // Loading is asynchronous, so isLoaded turns true only on a later setUserVisibleHint call.
        intAd.loadAd(adRequest);
    }
}

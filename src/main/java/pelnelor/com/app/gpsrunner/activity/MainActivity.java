package pelnelor.com.app.gpsrunner.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.Arrays;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.adapter.HomePagerAdapter;
import pelnelor.com.app.gpsrunner.helper.DBClass;

/**
 * Start screen: creates the run database and shows the Map, Profile and History tabs.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // TABLE_LOG must exist before the History tab reads it.
        DBClass myDb = new DBClass(MainActivity.this);
        // Opening the writable database here creates it and its tables at start, not on the first
        // query.
        myDb.getWritableDatabase();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Tab titles and order come from this list. The pager still returns an empty default page
        // for positions past index 2.
        pager.setAdapter(new HomePagerAdapter(Arrays.asList("Map", "Profile", "History"), getSupportFragmentManager()));
    }
}

/*
 * Drives the History tab, the third pager page, through its states. With an empty table it shows
 * one No Data row; after three saves it lists the runs in reverse insertion order, with codes
 * shown as names and labelled fields. The trash icon removes a row from both the view and the
 * table. Tapping a row stores it in the session and opens RunningDetailActivity read-only.
 */
package pelnelor.com.app.gpsrunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pelnelor.com.app.gpsrunner.activity.MainActivity;
import pelnelor.com.app.gpsrunner.activity.RunningDetailActivity;
import pelnelor.com.app.gpsrunner.helper.SessionManager;
import pelnelor.com.app.gpsrunner.helper.Table_Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelnelor.com.app.gpsrunner.Host.*;

/** History tab, reached after the profile and history tabs' ad calls. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Inserts one run with fixed duration, speed, times and map log, so rows differ only in the
     * passed fields; insertData must return a positive id.
     */
    private static void save(String activity, String date, String calorie, String distance, String note) {
        Table_Log row = new Table_Log(context());
        row.setDuration("00:10:00");
        row.setSpeed("9.5");
        row.setCalorie(calorie);
        row.setDistance(distance);
        row.setDate(date);
        row.setStart_Time("07:00:00");
        row.setStop_Time("07:10:00");
        row.setMap_Log("13.7,100.5;13.71,100.51");
        row.setActivity(activity);
        row.setNote(note);
        assertTrue(row.insertData() > 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsRunsNewestFirstDeletesAndOpensTheSummary() {
        MainActivity main = start().get();
        // Empties the table, so the counts below depend only on rows this test saves.
        new Table_Log(main).deleteAllData();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Page index 2 is History; idle lets the fragment build its list before it is read.
        pager.setCurrentItem(2, false);
        idle();
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // With no rows the adapter still reports one item, the No Data placeholder.
        assertEquals("No Data", text(list.getAdapter().getView(0, null, list), R.id.text1));

        save("R", "Monday-Mar-2026", "100", "1.5", "first");
        save("D", "Tuesday-Mar-2026", "20", "12.0", "second");
        save("B", "Friday-Mar-2026", "300", "8.25", "third");
        // Moving to page 1 and back to 2 is what makes the History list show the three new rows in
        // this test.
        pager.setCurrentItem(1, false);
        idle();
        pager.setCurrentItem(2, false);
        idle();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View newest = adapter.getView(0, null, list);
        // Code B shows as Bicycle, D as Drive and R as Runner, and text1 joins that name with the
        // duration and (hr).
        assertEquals("Bicycle :00:10:00 (hr)", text(newest, R.id.text1));
        assertEquals("Date :Friday-Mar-2026", text(newest, R.id.text2));
        assertEquals("Calorie :300 (kJ Burned)", text(newest, R.id.text3));
        assertEquals("8.25 (km)", text(newest, R.id.text4));
        assertEquals("Drive :00:10:00 (hr)", text(adapter.getView(1, null, list), R.id.text1));
        View oldest = adapter.getView(2, null, list);
        assertEquals("Runner :00:10:00 (hr)", text(oldest, R.id.text1));

        // Tapping trash hides that row's view and deletes its record; the same view reused for
        // another position is visible again.
        newest.findViewById(R.id.trash).performClick();
        assertEquals(View.GONE, newest.getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, newest, list).getVisibility());
        // Two rows remain, and select returns D first.
        List<Table_Log> rows = new Table_Log(main).select();
        assertEquals(2, rows.size());
        assertEquals("D", rows.get(0).getActivity());

        // Tapping a row copies its activity, note and distance into the session and starts the
        // detail screen with MODE 0.
        oldest.performClick();
        SessionManager s = session();
        assertEquals("R", s.getActivity());
        assertEquals("first", s.getNote());
        assertEquals("1.5", s.getDataDetails().get(SessionManager.KEY_AVG_Distance));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("MODE", -1));
        // Built from the captured intent. In MODE 0 the note is shown but disabled and Save and
        // Dismiss are invisible, so the summary is view-only.
        RunningDetailActivity detail = Robolectric.buildActivity(RunningDetailActivity.class, next).setup().get();
        TextView note = (TextView) detail.findViewById(R.id.view);
        assertEquals("first", note.getText().toString());
        assertFalse(note.isEnabled());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_dismiss).getVisibility());
        assertEquals("1.5", ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString());
    }
}

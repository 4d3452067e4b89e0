/*
 * Tests the running screen. GPS fixes are fed in through Host.fix, the clock moves only when the
 * main looper is idled, and the totals are read back from its TextViews. They are compared with a
 * haversine distance computed here. The cases cover the BMR stored on Start, straight-line and
 * street tracking, the view buttons, and Stop saving the totals and opening the summary. The
 * street test starts a DirectionsStandIn, and tearDown stops it and clears the GoogleDirection URL
 * property so neither carries over into later tests.
 */
package pelnelor.com.app.gpsrunner.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import directions.DirectionsStandIn;
import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.gmap.GoogleDirection;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelnelor.com.app.gpsrunner.Host.*;

/** The running screen, opened from the map tab's Start, and its banner. */
@RunWith(RobolectricTestRunner.class)
public class RunningTest {

    /**
     * This field is set only by the street test and stays null in the others, hence the null check
     * in tearDown.
     */
    private DirectionsStandIn directions;

    @After
    public void tearDown() {
        if (directions != null) {
            directions.stop();
        }
        // Without this, a test that pointed GoogleDirection at another URL through this property
        // would leave it set for the next test.
        System.clearProperty(GoogleDirection.URL_PROPERTY);
    }

    /**
     * Haversine distance in km on a sphere of radius 6371. For example, 13.70,100.50 to
     * 13.71,100.51 gives about 1.550 km (1.112 km north and 1.080 km east).
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * Parses a TextView as a number and throws NumberFormatException if the text is not numeric.
     */
    static double value(RunningActivity run, int id) {
        return Double.parseDouble(((TextView) run.findViewById(id)).getText().toString());
    }

    /**
     * Reaches the map through the MapView with id R.id.map. DetailTest uses it too.
     */
    static GoogleMap map(android.app.Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    @Test
    public void startStoresBmrAndTicksTheTotals() {
        RunningActivity run = running().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog stays up until the first fix arrives.
        fix(13.70, 100.50);
        assertFalse(loading.isShowing());
        // The banner is expected to stay hidden because no ad ever loads here.
        assertFalse(run.findViewById(R.id.adView).getVisibility() == android.view.View.VISIBLE);

        // Clicking btn_streetonly before Start keeps this run out of street mode, so no directions
        // server is needed.
        click(run, R.id.btn_streetonly);
        click(run, R.id.btn_start);
        // The man's and woman's expected BMR values differ by 166 (1648.75 against 1482.75), and
        // gender is the only input changed between the two tests.
        assertEquals("1648.75", session().getBMR());
        // The first tick is shown right after Start, before any idling.
        assertEquals("00:00:01", ((TextView) run.findViewById(R.id.tv_duration)).getText().toString());
        assertFalse(shown(run, R.id.btn_start));
        assertTrue(shown(run, R.id.btn_stop));

        fix(13.71, 100.51);
        // Two seconds of idling take the clock from 00:00:01 to 00:00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:03", ((TextView) run.findViewById(R.id.tv_duration)).getText().toString());
        double km = km(13.70, 100.50, 13.71, 100.51);
        assertEquals(km, value(run, R.id.tv_distance), 0.006);
        // Calories are expected to be round(1.036 × 70 × km). For about 1.550 km that is
        // round(112.4), which is 112.
        assertEquals(Math.round(1.036 * 70 * km), value(run, R.id.tv_calorie), 1);
        // This is km per hour over 3 s, so 1.550 / (3/3600) gives about 1860. The tolerance is
        // wide because the shown value is rounded.
        assertEquals(km / (3 / 3600.0), value(run, R.id.tv_avgspeed), 15);
    }

    @Test
    public void startStoresTheWomansBmr() {
        RunningActivity run = running().get();
        // Gender is changed after the screen opens but before Start, which is when the BMR is
        // stored.
        session().SetProfile_Gender("F");
        fix(13.70, 100.50);
        click(run, R.id.btn_start);
        assertEquals("1482.75", session().getBMR());
    }

    @Test
    public void straightLineTrackingAddsEachFixAndRedrawsTheRoute() {
        // tracking() yields a started run whose first point is 13.70,100.50, as the distance sum
        // below assumes.
        RunningActivity run = tracking();
        fix(13.71, 100.51);
        // The expected log and distance both skip this fix. The line's three points are then the
        // start and the two fixes that are kept.
        fix(13.72, 100.51);
        fix(13.73, 100.53);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // list_log holds "lat,lng" pairs joined by ";".
        assertEquals("13.71,100.51;13.73,100.53", run.list_log);
        assertEquals(km(13.70, 100.50, 13.71, 100.51) + km(13.71, 100.51, 13.73, 100.53), value(run, R.id.tv_distance), 0.006);
        List<Polyline> lines = map(run).getPolylines();
        assertEquals(1, lines.size());
        assertEquals(Color.RED, lines.get(0).getColor());
        assertEquals(3, lines.get(0).getPoints().size());
    }

    @Test
    public void streetModeAddsTheRoutesMetresAndFallsBackWhenUnreachable() throws Exception {
        directions = DirectionsStandIn.start();
        final RunningActivity run = running().get();
        fix(13.70, 100.50);
        click(run, R.id.btn_start);
        fix(13.71, 100.51);
        // In street mode list_log is written only once the directions answer has arrived, so the
        // test polls for it.
        await(() -> !run.list_log.isEmpty());
        // The start point is printed as Java doubles, so 13.70 appears as "13.7".
        assertEquals("13.7,100.5;13.71,100.51", run.list_log);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The distance is expected rounded to whole metres, that is, km × 1000 rounded and then
        // divided by 1000.
        assertEquals(Math.round(km(13.70, 100.50, 13.71, 100.51) * 1000) / 1000.0, value(run, R.id.tv_distance), 0.005);

        // Port 1 on the loopback address is taken as unreachable, so the next directions request
        // fails.
        System.setProperty(GoogleDirection.URL_PROPERTY, "http://127.0.0.1:1/none");
        fix(13.72, 100.52);
        // GD turning false marks that the failed request has finished.
        await(() -> !run.GD);
        fix(13.73, 100.53);
        // The failed fix 13.72,100.52 adds nothing, and the next fix is appended straight to the
        // log.
        assertEquals("13.7,100.5;13.71,100.51;13.73,100.53", run.list_log);
    }

    @Test
    public void viewButtonsSwitchModeStreetViewAndMapType() {
        RunningActivity run = running().get();
        fix(13.75, 100.49);
        click(run, R.id.btn_streetview);
        assertFalse(shown(run, R.id.map));
        assertFalse(shown(run, R.id.btn_maptype));
        // The street-view fragment's view is read as a TextView whose text ends with the current
        // fix.
        TextView street = (TextView) run.getFragmentManager().findFragmentById(R.id.streetviewpanorama).getView();
        assertTrue(street.getText().toString().endsWith("13.75,100.49"));
        click(run, R.id.btn_streetview);
        assertTrue(shown(run, R.id.map));
        assertTrue(shown(run, R.id.btn_maptype));

        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(run).getMapType());
        click(run, R.id.btn_maptype);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map(run).getMapType());
    }

    @Test
    public void backIsIgnoredAndStopSavesTheShownTotals() {
        RunningActivity run = tracking();
        fix(13.71, 100.51);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back is expected to be ignored while a run is in progress.
        run.onBackPressed();
        assertFalse(run.isFinishing());

        click(run, R.id.btn_stop);
        HashMap<String, String> saved = session().getDataDetails();
        assertEquals(((TextView) run.findViewById(R.id.tv_duration)).getText().toString(), saved.get(SessionManager.KEY_AVG_DURATION));
        assertEquals(((TextView) run.findViewById(R.id.tv_distance)).getText().toString(), saved.get(SessionManager.KEY_AVG_Distance));
        assertEquals(((TextView) run.findViewById(R.id.tv_calorie)).getText().toString(), saved.get(SessionManager.KEY_AVG_Calorie));
        assertEquals(((TextView) run.findViewById(R.id.tv_avgspeed)).getText().toString(), saved.get(SessionManager.KEY_AVG_SPEED));
        assertEquals("13.71,100.51", saved.get(SessionManager.KEY_Map_Log));
        // The date is saved as word-word-four-digit-year, and the times as hh:mm:ss.
        assertTrue(saved.get(SessionManager.KEY_DateTime).matches("\\w+-\\w+-\\d{4}"));
        assertTrue(saved.get(SessionManager.KEY_Start_DateTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(saved.get(SessionManager.KEY_Stop_DateTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        Intent next = shadowOf(run).getNextStartedActivity();
        assertEquals(RunningDetailActivity.class.getName(), next.getComponent().getClassName());
        // MODE 1 is the value the summary is opened with after a stop.
        assertEquals(1, next.getIntExtra("MODE", -1));
        assertTrue(run.isFinishing());
    }
}

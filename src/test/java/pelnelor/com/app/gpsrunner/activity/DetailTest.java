/*
 * Drives the summary screen reached by stopping a run, which Host.stopped builds from the run's
 * GPS fixes, and compares it with the values the running screen saved in the session. The four
 * cases are: the shown totals and the route on the map; Save writing a Table_Log row while Dismiss
 * writes none; the replay animation and its cancel; and Share writing two PNG files and opening a
 * chooser. The main looper is idled by hand, so the replay's timed steps run only when the test
 * advances the clock.
 */
package pelnelor.com.app.gpsrunner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.helper.SessionManager;
import pelnelor.com.app.gpsrunner.helper.Table_Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelnelor.com.app.gpsrunner.Host.*;

/** The run summary after a real stop. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Returns a TextView's text as a String so it can be compared exactly with the strings kept in
     * the session.
     */
    private static String text(RunningDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheSavedRunAndDrawsItsRoute() throws Exception {
        // This run goes from the first fix to the second. The summary should centre on the start
        // point at zoom 15 and draw the whole route from start to end.
        final RunningDetailActivity detail = stopped(13.71, 100.51, 13.73, 100.53).get();
        HashMap<String, String> saved = session().getDataDetails();
        // The summary shows the saved strings unchanged, so these are exact string matches, not
        // numeric ones.
        assertEquals(saved.get(SessionManager.KEY_AVG_DURATION), text(detail, R.id.tv_duration));
        assertEquals(saved.get(SessionManager.KEY_AVG_Distance), text(detail, R.id.tv_distance));
        assertEquals(saved.get(SessionManager.KEY_AVG_Calorie), text(detail, R.id.tv_calorie));
        assertEquals(saved.get(SessionManager.KEY_AVG_SPEED), text(detail, R.id.tv_avgspeed));
        assertEquals(saved.get(SessionManager.KEY_DateTime), text(detail, R.id.textView_date));
        // textView_time shows the start time of the run, not the stop time.
        assertEquals(saved.get(SessionManager.KEY_Start_DateTime), text(detail, R.id.textView_time));
        assertTrue(shown(detail, R.id.bt_save));

        final GoogleMap map = RunningTest.map(detail);
        assertEquals(new LatLng(13.71, 100.51), map.getCameraPosition().target);
        assertEquals(15, map.getCameraPosition().zoom, 0);
        // The route line is not yet on the map when the activity is returned, so the test polls
        // for it before reading it.
        await(() -> !map.getPolylines().isEmpty());
        Polyline route = map.getPolylines().get(0);
        assertEquals(Color.RED, route.getColor());
        assertEquals(new LatLng(13.71, 100.51), route.getPoints().get(0));
        assertEquals(new LatLng(13.73, 100.53), route.getPoints().get(route.getPoints().size() - 1));
    }

    @Test
    public void saveStoresTheRunWithNoteAndActivityAndDismissStoresNothing() {
        // The activity is set in the session before stopping, so the saved row takes "B" from
        // there.
        session().SetActivity("B");
        RunningDetailActivity detail = stopped(13.71, 100.51).get();
        ((EditText) detail.findViewById(R.id.view)).setText("evening ride");
        click(detail, R.id.bt_save);
        assertTrue(detail.isFinishing());
        // Reading row 0 as the row just saved assumes the table held no earlier rows in this test.
        Table_Log row = new Table_Log(detail).select().get(0);
        assertEquals("evening ride", row.getNote());
        assertEquals("B", row.getActivity());
        // A one-fix run stores its single point as "lat,lng", so it is "13.71,100.51" here.
        assertEquals("13.71,100.51", row.getMap_Log());
        assertEquals(text(detail, R.id.tv_distance), row.getDistance());
        assertEquals(text(detail, R.id.tv_duration), row.getDuration());
        assertEquals(text(detail, R.id.textView_date), row.getDate());

        // The rows are counted before the second run, so Dismiss is checked as adding none
        // whatever Save left behind.
        int rows = new Table_Log(detail).select().size();
        detail = stopped(13.72, 100.52).get();
        click(detail, R.id.bt_dismiss);
        assertTrue(detail.isFinishing());
        assertEquals(rows, new Table_Log(detail).select().size());
    }

    @Test
    public void replayMovesAlongTheRouteAndStopCancels() {
        RunningDetailActivity detail = stopped(13.71, 100.51, 13.72, 100.52).get();
        GoogleMap map = RunningTest.map(detail);
        click(detail, R.id.map_animation);
        assertFalse(shown(detail, R.id.map_animation));
        assertTrue(shown(detail, R.id.map_stopanimation));
        // Five minutes of main-looper time lets the whole replay finish. After that the buttons
        // swap back, and the camera and the newest polyline both end at the route's last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(shown(detail, R.id.map_animation));
        assertFalse(shown(detail, R.id.map_stopanimation));
        assertEquals(new LatLng(13.72, 100.52), map.getCameraPosition().target);
        // The last polyline is the travelled part that the replay drew, because lines are kept
        // oldest first.
        List<LatLng> travelled = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(new LatLng(13.72, 100.52), travelled.get(travelled.size() - 1));

        click(detail, R.id.map_animation);
        // 500 ms starts the replay without finishing it, so stopping leaves the camera short of
        // the end. Idling five more minutes then shows that no pending step moves the camera any
        // further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(detail, R.id.map_stopanimation);
        LatLng at = map.getCameraPosition().target;
        assertFalse(at.equals(new LatLng(13.72, 100.52)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(at, map.getCameraPosition().target);
        assertTrue(shown(detail, R.id.map_animation));
        assertFalse(shown(detail, R.id.map_stopanimation));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSavesTheSnapshotAndTheScreenAndOpensAChooser() {
        RunningDetailActivity detail = stopped(13.71, 100.51).get();
        File dir = new File(Environment.getExternalStorageDirectory(), "DataBase");
        // The directory must not exist beforehand, which proves that Share creates it.
        assertFalse(dir.exists());
        click(detail, R.id.share);
        assertTrue(new File(dir, "MapScreenShot.png").exists());
        // The first click is checked only for the map snapshot file. The chooser is read after the
        // second click.
        click(detail, R.id.share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Both sides are compared as absolute paths, so the form of the Uri's path does not affect
        // the match.
        assertEquals(new File(dir, "Share.png").getAbsolutePath(), new File(image.getPath()).getAbsolutePath());
        assertTrue(new File(image.getPath()).length() > 0);
    }
}

/*
 * Static helpers that the Robolectric tests share to act on the app through its views and the
 * shadowed location service. start turns GPS on and builds MainActivity with setup. running,
 * tracking and stopped each build on the one before: a complete profile and Start, then a first
 * fix with street mode off, then Stop and the summary screen. Each tap and fix ends by idling the
 * main looper, so posted work has run before the caller checks anything.
 */
package pelnelor.com.app.gpsrunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import pelnelor.com.app.gpsrunner.activity.MainActivity;
import pelnelor.com.app.gpsrunner.activity.RunningActivity;
import pelnelor.com.app.gpsrunner.activity.RunningDetailActivity;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would: starts it, taps, types and sends GPS fixes.
 */
public class Host {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call makes a new SessionManager over the application context.
     */
    public static SessionManager session() {
        return new SessionManager(context());
    }

    /**
     * Switches the shadow GPS provider and returns the manager; fix calls it with true before each
     * simulated location.
     */
    public static LocationManager gps(boolean on) {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return lm;
    }

    /**
     * GPS is switched on first, so MainActivity starts with the provider enabled.
     */
    public static ActivityController<MainActivity> start() {
        gps(true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void profile(String weight, String height, String age, String gender) {
        SessionManager s = session();
        s.SetProfile_Weight(weight);
        s.SetProfile_Height(height);
        s.SetProfile_Age(age);
        s.SetProfile_Gender(gender);
    }

    /** Taps Start on the map tab with a complete profile and opens the running screen it asks for. */
    public static ActivityController<RunningActivity> running() {
        // Weight, height and age are all set, so Start opens the run instead of the profile
        // dialog.
        profile("70", "175", "30", "M");
        Activity main = start().get();
        click(main, R.id.btn_start);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RunningActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RunningActivity.class, next).setup();
    }

    /** Starts a straight-line run from 13.70,100.50 (street mode switched off). */
    public static RunningActivity tracking() {
        RunningActivity run = running().get();
        // The first fix arrives before street mode is switched off and Start is tapped.
        fix(13.70, 100.50);
        click(run, R.id.btn_streetonly);
        click(run, R.id.btn_start);
        return run;
    }

    /** Runs straight-line from 13.70,100.50 through the given fixes, taps Stop and opens the summary it asks for. */
    public static ActivityController<RunningDetailActivity> stopped(double... fixes) {
        RunningActivity run = tracking();
        // fixes holds lat,lng pairs, so stopped(13.71, 100.51, 13.72, 100.52) sends two fixes; an
        // odd count throws on the last index.
        for (int i = 0; i < fixes.length; i += 2) {
            fix(fixes[i], fixes[i + 1]);
        }
        click(run, R.id.btn_stop);
        return Robolectric.buildActivity(RunningDetailActivity.class, shadowOf(run).getNextStartedActivity()).setup();
    }

    public static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    public static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(1);
        // Wall time and elapsed realtime come from the current clocks, so each fix carries a
        // current timestamp.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // gps(true) re-enables the provider as well, so the fix is delivered even after a test
        // switched GPS off.
        shadowOf(gps(true)).simulateLocation(l);
        idle();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; tasks posted with a later delay stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers that come from another thread. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and idles the looper between checks, so posts from other threads get
        // run; the test fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

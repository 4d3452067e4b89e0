/*
 * Each test starts MainActivity through Host with GPS on and checks one part of the Map and
 * Profile tabs or the start screen. The tests cover the pager and run table, the Start and Enable
 * swap with GPS state, the activity and profile dialogs, and the profile check before a run. They
 * also cover map type cycling, camera following and the Profile tab's fields. Session values are
 * read back through new SessionManager instances, so the asserts check what was stored and not
 * only what the screen shows.
 */
package pelnelor.com.app.gpsrunner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pelnelor.com.app.gpsrunner.activity.MainActivity;
import pelnelor.com.app.gpsrunner.activity.RunningActivity;
import pelnelor.com.app.gpsrunner.fragment.DefaultFragment;
import pelnelor.com.app.gpsrunner.fragment.FragmentHistory;
import pelnelor.com.app.gpsrunner.fragment.FragmentMap;
import pelnelor.com.app.gpsrunner.fragment.FragmentProfile;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelnelor.com.app.gpsrunner.Host.*;

/** Start activity, map tab and profile tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsThreeTabsAndCreatesTheRunTable() {
        MainActivity main = start().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Map", pager.getAdapter().getPageTitle(0));
        assertEquals("History", pager.getAdapter().getPageTitle(2));
        // getItem is called directly with 3, one past the page count, to check the fallback page.
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof FragmentMap);
        assertTrue(adapter.getItem(1) instanceof FragmentProfile);
        assertTrue(adapter.getItem(2) instanceof FragmentHistory);
        assertTrue(adapter.getItem(3) instanceof DefaultFragment);
        // Opening the PelneLor database read-only and querying TABLE_LOG throws unless the start
        // screen created that table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("PelneLor").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        db.rawQuery("SELECT OID FROM TABLE_LOG", null).close();
        db.close();
    }

    @Test
    public void gpsStateSwapsStartAndEnableAndEnableOpensSettings() {
        ActivityController<MainActivity> c = start();
        MainActivity main = c.get();
        assertTrue(shown(main, R.id.btn_start));
        assertFalse(shown(main, R.id.btn_enable));

        // Turning GPS off shows only after a pause and resume, which is when the screen checks the
        // provider again.
        gps(false);
        c.pause().resume();
        assertFalse(shown(main, R.id.btn_start));
        assertTrue(shown(main, R.id.btn_enable));

        // The positive button opens location settings; the second round checks that the negative
        // button only closes the dialog and starts nothing.
        click(main, R.id.btn_enable);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        click(main, R.id.btn_enable);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void activityDialogSavesTheCodeAndTheLabelComesBack() {
        MainActivity main = start().get();
        Button label = (Button) main.findViewById(R.id.btn_activity);
        // A fresh session holds code R, which the button shows as Run / Jog.
        assertEquals("R", session().getActivity());
        assertEquals("Run / Jog", label.getText().toString());

        String[] codes = {"R", "D", "B"};
        String[] names = {"Run / Jog", "Driver", "Bike Ride"};
        int[] rows = {R.id.LL1, R.id.LL2, R.id.LL3};
        // Each pass opens the dialog, taps row i, and checks both the saved code and the button
        // label.
        for (int i = 0; i < 3; i++) {
            click(main, R.id.btn_activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(rows[i]).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(codes[i], session().getActivity());
            assertEquals(names[i], label.getText().toString());
        }
        // A new MainActivity sets the label from the stored code, so both the last choice and a
        // code written straight into the session show up.
        assertEquals("Bike Ride", ((Button) start().get().findViewById(R.id.btn_activity)).getText().toString());
        session().SetActivity("D");
        assertEquals("Driver", ((Button) start().get().findViewById(R.id.btn_activity)).getText().toString());
    }

    @Test
    public void profileDialogSavesWhatIsTyped() {
        MainActivity main = start().get();
        // Typing in the dialog fields saves to the session at once, before Commit; gender starts
        // as M and each tap on its view toggles it.
        click(main, R.id.btn_wight);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_weight)).setText("72.5");
        ((EditText) dialog.findViewById(R.id.edt_height)).setText("180");
        ((EditText) dialog.findViewById(R.id.edt_age)).setText("41");
        SessionManager s = session();
        assertEquals("72.5", s.getProfile_Weight());
        assertEquals("180", s.getProfile_Height());
        assertEquals("41", s.getProfile_Age());
        assertEquals("M", s.getProfile_Gender());
        dialog.findViewById(R.id.edt_gender).performClick();
        assertEquals("F", s.getProfile_Gender());
        dialog.findViewById(R.id.edt_gender).performClick();
        assertEquals("M", s.getProfile_Gender());
        dialog.findViewById(R.id.bt_commit).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startOpensTheRunWithACompleteProfileElseTheDialog() {
        // An empty height makes the profile incomplete, so Start shows the profile dialog instead
        // of starting a run, and the unit stays unset.
        profile("70", "", "30", "M");
        MainActivity main = start().get();
        click(main, R.id.btn_start);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edt_weight) != null);
        assertNull(session().getProfile_Unit());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_height)).setText("170");
        // Once a height is typed into the open dialog, Start opens RunningActivity and saves the
        // unit as Metric.
        click(main, R.id.btn_start);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RunningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Metric", session().getProfile_Unit());
    }

    @Test
    public void mapTypeButtonCyclesTheMapType() {
        MainActivity main = start().get();
        GoogleMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        // The map opens as satellite; the taps then give terrain, satellite, hybrid, normal and
        // terrain again, in the order listed in expected.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        int[] expected = {GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID,
                GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_TERRAIN};
        for (int type : expected) {
            click(main, R.id.btn_maptype);
            assertEquals(type, map.getMapType());
        }
    }

    @Test
    public void mapFollowsTheGpsOnlyWhileResumed() {
        ActivityController<MainActivity> c = start();
        GoogleMap map = ((MapView) c.get().findViewById(R.id.map)).getMap();
        // The fix sent while paused must not move the camera, so the target stays on the first
        // fix; after resume, the next fix becomes the target.
        fix(13.70, 100.50);
        c.pause();
        fix(13.71, 100.51);
        assertEquals(new LatLng(13.70, 100.50), map.getCameraPosition().target);
        c.resume();
        fix(13.72, 100.52);
        assertEquals(new LatLng(13.72, 100.52), map.getCameraPosition().target);
    }

    @Test
    public void profileTabSavesEditsAndTogglesGender() {
        MainActivity main = start().get();
        // The gender image's drawable resource tells male from female, and edits in the tab's
        // fields reach the session without any save button.
        ImageView gender = (ImageView) main.findViewById(R.id.edt_gender);
        assertEquals("M", session().getProfile_Gender());
        assertEquals(R.drawable.male, shadowOf(gender.getDrawable()).getCreatedFromResId());
        ((EditText) main.findViewById(R.id.edt_weight)).setText("64");
        ((EditText) main.findViewById(R.id.edt_height)).setText("168");
        ((EditText) main.findViewById(R.id.edt_age)).setText("27");
        assertEquals("64", session().getProfile_Weight());
        assertEquals("168", session().getProfile_Height());
        assertEquals("27", session().getProfile_Age());
        gender.performClick();
        assertEquals("F", session().getProfile_Gender());
        assertEquals(R.drawable.female, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }
}

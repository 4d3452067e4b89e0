/*
 * Records a run on a map screen. Each fix from the map's my-location listener recentres the map
 * and moves the street view. While a run is active, the fix also adds to the total distance and
 * the path, either as a straight-line step or through a walking-route request. After the start
 * button, four self-rescheduling handler tasks refresh the duration, distance, calorie and
 * average-speed labels from the shared totals. The stop button halts those tasks, saves the label
 * text and the point log through SessionManager, and opens the detail screen. onCreate must bind
 * the views before mapView.onCreate and setMapView run.
 */
package pelnelor.com.app.gpsrunner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Document;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.gmap.GoogleDirection;
import pelnelor.com.app.gpsrunner.helper.DBClass;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

/**
 * The LocationListener callbacks only log provider changes and ignore fixes; the position data
 * comes from the GoogleMap my-location listener registered in setMapView.
 */
public class RunningActivity extends FragmentActivity implements LocationListener,
        OnStreetViewPanoramaReadyCallback {
    private GoogleMap map;
    private UiSettings mUiSettings;
    private MapView mapView;
    private StreetViewPanoramaFragment streetViewPanoramaFragment;
    BootstrapCircleThumbnail btstart, btstop;
    ImageView btstreet, btmaptype;
    ImageButton btstreetonly;

    AdView adView;

    public TextView tv_duration;
    public TextView tv_avg_speed;
    public TextView tv_calorie;
    public TextView tv_distance;
    public LocationManager locationManager;

    /**
     * Newest fix reported by the map listener; setStreetview also overwrites it with the location
     * it is given.
     */
    double mLatitude = 0;
    double mLongitude = 0;
    /**
     * Last fix that was processed. It starts at 0,0, so the first real fix always counts as a
     * change.
     */
    double cLatitude = 0;
    double cLongitude = 0;

    /**
     * GD true sends each step through a walking-directions request; false joins fixes with
     * straight lines. STV is true while the map is hidden and street view is showing.
     */
    boolean GD = true;
    boolean STV = false;
    Document mDoc;
    GoogleDirection gd;
    SessionManager session;
    /**
     * Map type cycle position, 1 to 4; see the map type button.
     */
    private int maptype = 1;
    /**
     * Null until the first processed fix of a run, or until the start button seeds it from the
     * latest fix.
     */
    LatLng startPoint = null;
    /**
     * Created by the start button. The map listener adds to it only while isrunning is true, so no
     * list exists before the first start.
     */
    ArrayList<LatLng> points_all;
    int SpeedAll = 0;
    /**
     * Running total in kilometres, both from distance(..., "K") and from route distances divided
     * by 1000.
     */
    double DistanceAll = 0;
    int CaloriesAll = 0;
    double BMI = 0;
    /**
     * Seconds elapsed, counted as one per tick of time_runnable rather than read from a clock.
     */
    int DurationAll = 0;
    public String start_run;
    public String stop_run;
    public String run_date;
    LatLng current_point;
    /**
     * Path as "lat,lng" pairs joined by ";", for example "1.5,2.5;3.0,4.0". getDirection parses
     * this format back into points.
     */
    public String list_log = "";
    /**
     * Set by the start button; while true, onBackPressed ignores the back key.
     */
    private Boolean isrunning = false;
    SweetAlertDialog loadmap;

    private InterstitialAd intAd;

    /**
     * All four are created in the start click on the UI thread, so their tasks run on the main
     * looper and may touch views. The stop click assumes they exist.
     */
    Handler time_handler;
    Handler distance_handler;
    Handler calorie_handler;
    Handler avg_speed_handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runing);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // The banner stays hidden until onAdLoaded reports a filled ad, so an empty slot takes no
        // space.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getResources().getString(R.string.id_ads_interstitial));
        intAd.loadAd(adRequest);

        // Non-cancelable progress dialog; the map listener dismisses it at the first fix that
        // differs from cLatitude/cLongitude.
        loadmap = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadmap.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadmap.setTitleText("Map Loading..");
        loadmap.setCancelable(false);
        loadmap.show();

        DBClass myDb = new DBClass(RunningActivity.this);
        myDb.getWritableDatabase();
        session = new SessionManager(getApplication());
        // Must run before mapView.onCreate below, because it assigns mapView.
        loadViewComponents();

        // MapView needs its lifecycle calls forwarded from the activity, starting with onCreate
        // before the map is used.
        mapView.onCreate(savedInstanceState);

        streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) getFragmentManager()
                        .findFragmentById(R.id.streetviewpanorama);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);

        setMapView();
        loadInfoView();
    }


    private void setMapView() {
        try {
            MapsInitializer.initialize(RunningActivity.this);
            // The map is set up only when Play Services reports SUCCESS; any other status falls
            // through, and map stays null.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

            switch (status) {
                case ConnectionResult.SUCCESS:

                    if (mapView != null) {
                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                        //Map Initializer
                        map = mapView.getMap();
                        // Removes any earlier overlays before the my-location layer, zoom and
                        // settings are applied.
                        map.clear();
                        map.setMyLocationEnabled(true);
                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
                        map.animateCamera(zoom);
                        mUiSettings = map.getUiSettings();
                        mUiSettings.setRotateGesturesEnabled(true);
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        map.setOnMyLocationChangeListener(
                                new GoogleMap.OnMyLocationChangeListener() {
                                    @Override
                                    public void onMyLocationChange(Location location) {

                                        //SET CENTER MAP
                                        CameraUpdate center = CameraUpdateFactory
                                                .newLatLng(new LatLng(location.getLatitude(),
                                                        location.getLongitude()));

                                        // The camera follows every fix, even when the change
                                        // filter below drops it.
                                        map.moveCamera(center);

                                        mLongitude = location.getLongitude();
                                        mLatitude = location.getLatitude();

                                        // A fix is processed only when both latitude and longitude
                                        // differ from the last processed fix. A fix that changes
                                        // only one coordinate is skipped, and cLatitude/cLongitude
                                        // keep their old values.
                                        if ((cLatitude != mLatitude) && (cLongitude != mLongitude)) {
                                            setStreetview(location);
                                            if (loadmap.isShowing()) {
                                                loadmap.dismiss();
                                            }

                                            if (isrunning) {
                                                if (startPoint != null) {

                                                    // Straight-line mode adds the distance from the last
                                                    // processed fix, appends the point to points_all and
                                                    // list_log, and redraws the whole path.
                                                    if (GD == false) {
                                                        double Distance = distance(cLatitude, cLongitude, mLatitude, mLongitude, "K");
                                                        DistanceAll = DistanceAll + Distance;
                                                        LatLng p = new LatLng(mLatitude, mLongitude);
                                                        points_all.add(p);
                                                        if (list_log != "") {
                                                            list_log = list_log + ";" + String.valueOf(mLatitude) + "," + String.valueOf(mLongitude);
                                                        } else {
                                                            list_log = String.valueOf(mLatitude) + "," + String.valueOf(mLongitude);
                                                        }

                                                        try {
                                                            Drawline();
                                                        } catch (Exception e) {
                                                            System.out.println(e);
                                                        }
                                                    } else {
                                                        LatLng current = new LatLng(cLatitude, cLongitude);
                                                        LatLng next = new LatLng(mLatitude, mLongitude);
                                                        UseDirection(current, next);
                                                    }
                                                } else {
                                                    // Seeds the run at the first processed fix. After
                                                    // the start button this branch is not reached,
                                                    // because that click already sets startPoint.
                                                    startPoint = new LatLng(mLatitude, mLongitude);
                                                    points_all.add(startPoint);

                                                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
                                                    map.animateCamera(zoom);
                                                }
                                            }
                                            // Recorded after the branches, so the next fix is
                                            // measured from this one.
                                            cLatitude = mLatitude;
                                            cLongitude = mLongitude;
                                        }
                                    }
                                }
                        );
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Any failure during setup is only printed, which leaves the screen without a working
            // map listener.
            System.out.println("ERROR :" + ex);
        }
    }


    /**
     * Moves the street view panorama to the given location, keeping its current camera.
     */
    private void setStreetview(Location location) {
        mLongitude = location.getLongitude();
        mLatitude = location.getLatitude();
        System.out.println("ss:" + mLatitude + "," + mLongitude);
        long duration = 100;
        // The zoom, bearing and tilt of the current panorama camera are copied, so moving position
        // keeps the user's view direction; the 100 ms animation just reapplies it.
        float bearing = streetViewPanoramaFragment.getStreetViewPanorama().getPanoramaCamera().bearing;
        StreetViewPanoramaCamera camera
                = new StreetViewPanoramaCamera.Builder()
                .zoom(streetViewPanoramaFragment.getStreetViewPanorama().getPanoramaCamera().zoom)
                .bearing(bearing)
                .tilt(streetViewPanoramaFragment.getStreetViewPanorama().getPanoramaCamera().tilt)
                .build();
        streetViewPanoramaFragment.getStreetViewPanorama().animateTo(camera, duration);

        streetViewPanoramaFragment.getStreetViewPanorama().setPosition(new LatLng(mLatitude, mLongitude));
    }

    // Great-circle distance; "K" gives kilometres, "N" nautical miles, otherwise miles.
    private double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        // Cosine of the central angle between the two points; theta is the longitude gap.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees of arc become miles here; the unit branches below rescale from miles.
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If view binding never assigned mapView, setup is tried again; otherwise the MapView gets
        // its required onResume.
        if (null == mapView) {
            setMapView();
        } else {
            mapView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // gd is null until the first route request, so this throws until UseDirection has run;
            // the exception is caught and printed.
            gd.cancelAnimated();
        } catch (Exception e) {
            System.out.println(e);
        }

        if (null == mapView) {
            setMapView();
        } else {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destruction so MapView releases its resources along with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
    }

    private void loadViewComponents() {
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_avg_speed = (TextView) findViewById(R.id.tv_avgspeed);
        tv_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_distance = (TextView) findViewById(R.id.tv_distance);

        btstart = (BootstrapCircleThumbnail) findViewById(R.id.btn_start);
        btstop = (BootstrapCircleThumbnail) findViewById(R.id.btn_stop);

        btstreet = (ImageView) findViewById(R.id.btn_streetview);
        btstreetonly = (ImageButton) findViewById(R.id.btn_streetonly);
        btmaptype = (ImageView) findViewById(R.id.btn_maptype);

        mapView = (MapView) findViewById(R.id.map);
    }

    private void loadInfoView() {

        btstreetonly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button plays a short 700 ms Tada animation before changing state.
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(findViewById(R.id.btn_streetonly));
                // Toggles GD. Turning it true shows "Street MODE Enable." and routes steps through
                // walking directions; false draws straight lines.
                if (GD == false) {
                    Toast.makeText(RunningActivity.this, "Street MODE Enable.", Toast.LENGTH_SHORT).show();
                    btstreetonly.setImageDrawable(getResources().getDrawable(R.drawable.line));
                    GD = true;
                } else {
                    Toast.makeText(RunningActivity.this, "Street MODE Disable.", Toast.LENGTH_SHORT).show();
                    btstreetonly.setImageDrawable(getResources().getDrawable(R.drawable.map_location));
                    GD = false;
                }
            }
        });

        btstreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(findViewById(R.id.btn_streetview));
                // Showing street view hides the map with INVISIBLE, so the layout keeps its space,
                // and hides the map type button, which only affects the map. It also moves the
                // panorama to the map's current my-location fix.
                if (STV == true) {
                    mapView.setVisibility(View.VISIBLE);
                    btstreet.setImageDrawable(getResources().getDrawable(R.drawable.st_view));
                    btmaptype.setVisibility(View.VISIBLE);
                    STV = false;
                } else {
                    mapView.setVisibility(View.INVISIBLE);
                    Location location = map.getMyLocation();
                    setStreetview(location);
                    btstreet.setImageDrawable(getResources().getDrawable(R.drawable.map_view));
                    btmaptype.setVisibility(View.INVISIBLE);
                    STV = true;
                }
            }
        });

        btmaptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(findViewById(R.id.btn_maptype));
                // Cycles NORMAL, TERRAIN, SATELLITE, HYBRID. From 1 it sets TERRAIN and moves to
                // 2. At 4, the default case sets NORMAL and resets to 1, so the next click gives
                // TERRAIN again.
                switch (maptype) {
                    case 1:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        maptype++;
                        break;
                    case 2:
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        maptype++;
                        break;
                    case 3:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        maptype++;
                        break;
                    default:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        maptype = 1;
                        break;
                }
            }
        });

        btstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isrunning = true;
                double BMR = 0;
                try {
                    // If gender is missing or a profile value does not parse, the catch leaves BMR
                    // at 0, and 0 is still stored below.
                    if (session.getProfile_Gender().equals("M")) {
                        // 10 × weight + 6.25 × height − 5 × age, then + 5 for men and − 161 for
                        // women, taken inside the bracket with the opposite sign.
                        BMR = (10 * Double.valueOf(session.getProfile_Weight())) + (6.25 * Double.valueOf(session.getProfile_Height())) - ((5 * Double.valueOf(session.getProfile_Age())) - 5);
                    } else {
                        BMR = (10 * Double.valueOf(session.getProfile_Weight())) + (6.25 * Double.valueOf(session.getProfile_Height())) - ((5 * Double.valueOf(session.getProfile_Age())) + 161);
                    }
                } catch (Exception e) {

                }
                session.SetBMR(String.valueOf(BMR));
                // A new run starts from an empty list whose first point is the latest fix, or 0,0
                // if no fix has arrived yet.
                points_all = new ArrayList<LatLng>();
                current_point = startPoint;
                startPoint = new LatLng(mLatitude, mLongitude);
                points_all.add(startPoint);

                CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
                map.animateCamera(zoom);

                // Each task is run once directly, so its label updates at once, and it then
                // reschedules itself. time_runnable goes first, so DurationAll is already 1 when
                // avg_speed_runnable first divides by it.
                time_handler = new Handler();
                time_runnable.run();

                distance_handler = new Handler();
                distance_runnable.run();

                calorie_handler = new Handler();
                calorie_runnable.run();

                avg_speed_handler = new Handler();
                avg_speed_runnable.run();

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                start_run = sdf.format(new Date());
                // Only stop is then visible, so the handlers exist before stop can be pressed.
                btstart.setVisibility(View.GONE);
                btstop.setVisibility(View.VISIBLE);
            }
        });

        btstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tasks are removed before the labels are read in addSessionManager, so the
                // saved text is their final value.
                time_handler.removeCallbacksAndMessages(null);
                calorie_handler.removeCallbacksAndMessages(null);
                distance_handler.removeCallbacksAndMessages(null);
                avg_speed_handler.removeCallbacksAndMessages(null);
                btstart.setVisibility(View.VISIBLE);

                addSessionManager();

                Intent i = new Intent(RunningActivity.this, RunningDetailActivity.class);
                i.putExtra("MODE", 1);
                startActivity(i);
                // Finishing means the back key check in onBackPressed no longer matters for this
                // run.
                finish();
            }
        });

    }

    public void addSessionManager() {

        // Stop time uses the same "HH:mm:ss" pattern as start_run. The run date is day name, short
        // month name and year, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        stop_run = sdf.format(new Date());

        sdf = new SimpleDateFormat("EEEE-MMM-yyyy");
        run_date = sdf.format(new Date());

        SessionManager sm = new SessionManager(getApplicationContext());
        // Stores the on-screen label strings as shown, not the numeric totals.
        sm.setState(tv_duration.getText().toString(), tv_avg_speed.getText().toString(), tv_calorie.getText().toString(), tv_distance.getText().toString(),
                run_date, start_run, stop_run, list_log);
    }

    public void UseDirection(LatLng from, LatLng To) {
        gd = new GoogleDirection(RunningActivity.this);
        // Each call creates a fresh GoogleDirection and replaces gd, so onPause only cancels the
        // most recent request's animation.
        gd.setLogging(true);
        gd.request(from, To, "walking");
        gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {
            public void onResponse(String status, Document doc, GoogleDirection gd) {
                mDoc = doc;

                System.out.println("STATUS : " + gd.getStatus(doc));
                // Only an "OK" status adds data. Any other status switches to straight-line mode
                // for later fixes, and this step adds no distance or points.
                if (gd.getStatus(doc).equals("OK")) {
                    try {
                        double distance = gd.getTotalDistanceValue(doc);
                        if (distance > 0) {
                            // Divided by 1000 to match the kilometre total that the straight-line
                            // path keeps.
                            DistanceAll = DistanceAll + (distance / 1000);

                            // Every point of the returned route is appended to points_all and
                            // list_log. The path is redrawn after each point, so a route of n
                            // points redraws n times.
                            ArrayList<LatLng> arr_pos = gd.getDirection(doc);
                            for (int i = 0; i < arr_pos.size(); i++) {
                                Log.i("Position " + i, arr_pos.get(i).latitude + ", " + arr_pos.get(i).longitude);

                                double lat = arr_pos.get(i).latitude;
                                double lng = arr_pos.get(i).longitude;

                                LatLng p = new LatLng(lat, lng);
                                points_all.add(p);
                                if (list_log != "") {
                                    list_log = list_log + ";" + String.valueOf(lat) + "," + String.valueOf(lng);
                                } else {
                                    list_log = String.valueOf(lat) + "," + String.valueOf(lng);
                                }

                                try {
                                    Drawline();
                                } catch (Exception e) {

                                }
                            }

                        }
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                } else {
                    GD = false;
                }
            }
        });
    }

    public void Drawline() {
        PolylineOptions plo = new PolylineOptions();
        plo.width(10);
        plo.color(Color.RED);
        plo.addAll(points_all);
        // Clearing first stops polylines from stacking on each redraw, but it also removes any
        // other overlay on the map. The full path is then drawn as one red, 10-pixel line.
        map.clear();
        map.addPolyline(plo);
    }

    /**
     * Reverses the list_log format: entries split on ";" and each into lat and lng on ",". Entries
     * that fail to parse, including the single "" from an empty log, are skipped. For example,
     * "1.5,2.5;bad;3,4" gives two points.
     */
    public ArrayList<LatLng> getDirection(String map_log) {
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();

        String[] arr_map_point = map_log.split("\\;");
        System.out.println(arr_map_point.length);
        for (int i = 0; i < arr_map_point.length; i++) {
            String[] arr_map_latlng = arr_map_point[i].split("\\,");
            try {
                double lat = Double.valueOf(arr_map_latlng[0]);
                double lng = Double.valueOf(arr_map_latlng[1]);
                listGeopoints.add(new LatLng(lat, lng));
            } catch (Exception e) {
            }
        }
        return listGeopoints;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        System.out.println("onProviderDisabled : " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        System.out.println("onProviderEnabled : " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        System.out.println("onStatusChanged : " + provider);
    }


    /**
     * Building from Double.toString rounds the printed decimal, not the binary value. round(2.675,
     * 2) gives 2.68, whereas new BigDecimal(2.675) would round to 2.67. Infinity or NaN makes the
     * constructor throw NumberFormatException.
     */
    public static BigDecimal round(double f, int places) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(f));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

    @Override
    public void onBackPressed() {
        // While a run is active, back presses are swallowed; only the stop button leaves the
        // screen.
        if (!isrunning) {
            super.onBackPressed();

        }
    }


    private Runnable time_runnable = new Runnable() {
        @Override
        public void run() {
            // One tick per second adds one second. Example: DurationAll = 3725 gives hh 1, mm 2,
            // ss 5, shown as "01:02:05". Hours past 99 simply print more digits.
            DurationAll = DurationAll + 1;
            int ss = DurationAll % 60;
            int mm = DurationAll / 60 % 60;
            int hh = DurationAll / 3600;

            String s_ss = "";
            String s_mm = "";
            String s_hh = "";
            if (ss < 10) {
                s_ss = "0" + String.valueOf(ss);

            } else {
                s_ss = String.valueOf(ss);
            }
            if (mm < 10) {
                s_mm = "0" + String.valueOf(mm);
            } else {
                s_mm = String.valueOf(mm);
            }
            if (hh < 10) {
                s_hh = "0" + String.valueOf(hh);
            } else {
                s_hh = String.valueOf(hh);
            }
            tv_duration.setText(s_hh + ":" + s_mm + ":" + s_ss);
            // Fixed 1000 ms reposting, so the count can drift from wall-clock time by the
            // handler's scheduling delay.
            time_handler.postDelayed(this, 1000);
        }
    };

    private Runnable calorie_runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Recomputed from the current totals every 100 ms. Example: weight 70 and
                // DistanceAll 2.0 give 1.036 × 70 × 2.0 = 145.04, shown as "145". A weight that
                // does not parse leaves the label unchanged.
                double Calories = 1.036 * Double.valueOf(session.getProfile_Weight()) * DistanceAll;
                tv_calorie.setText(String.valueOf(round(Calories, 0)));
            } catch (Exception e) {

            }
            calorie_handler.postDelayed(this, 100);
        }
    };

    private Runnable avg_speed_runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Metres divided by seconds/3.6 gives km/h. Example: 1.5 km in 600 s is 1500 /
                // 166.67 = 9.00. If the result is not finite, round throws, the catch skips it,
                // and the label keeps its previous text.
                tv_avg_speed.setText(String.valueOf(round((DistanceAll * 1000) / (DurationAll / 3.6), 2)));
            } catch (Exception e) {

            }
            avg_speed_handler.postDelayed(this, 100);
        }
    };
    private Runnable distance_runnable = new Runnable() {
        @Override
        public void run() {
            // Shows the kilometre total to two places, refreshed every 100 ms, for example 1.23456
            // becomes "1.23".
            tv_distance.setText(String.valueOf(round(DistanceAll, 2)));
            distance_handler.postDelayed(this, 100);
        }
    };

}

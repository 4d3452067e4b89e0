/*
 * Shows the details of one recorded run. It reads the run's stats and its route log from the
 * session, parses the route into points, sets up the map, fills the text views and wires the
 * buttons. The parsed points and the first and last route points are shared state: the camera, the
 * red polyline drawn when the GoogleDirection response arrives, and the marker animation all read
 * them. Save stores the shown values as a Table_Log row. Share writes a map snapshot and then a
 * picture of the whole window to external storage, and offers the window picture through a share
 * chooser. An interstitial ad is also requested and shown as soon as it loads.
 */
package pelnelor.com.app.gpsrunner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.gmap.GoogleDirection;
import pelnelor.com.app.gpsrunner.helper.SessionManager;
import pelnelor.com.app.gpsrunner.helper.Table_Log;

/**
 * Fields are filled during onCreate and then read by the click and direction listeners, so the
 * order of setup steps in onCreate matters.
 */
public class RunningDetailActivity extends ActionBarActivity {

    /**
     * Gets the lifecycle calls forwarded from this activity's onCreate, onResume, onPause,
     * onDestroy and onLowMemory.
     */
    private MapView mapView;
    /**
     * Set by setMapView only when Play services report success; the polyline, animation and
     * snapshot code all draw on it.
     */
    private GoogleMap map;
    public LocationManager locationManager;
    private UiSettings mUiSettings;
    private InterstitialAd intAd;
    View mView;

    TextView tv_avg_duration, tv_avg_speed, tv_avg_distance, tv_avg_calorie, tv_date, tv_start_time;
    BootstrapButton bt_save, bt_dismiss, bt_share, bt_viewmap, bt_stopviewmap;
    BootstrapEditText edt_note;
    ImageView img_share;
    FrameLayout fl_view;

    SessionManager session;
    HashMap<String, String> sessiondata;


    GoogleDirection gd;
    /**
     * Written by getDirection from the first and last route entries; they stay null if no route
     * log exists or those entries fail to parse.
     */
    LatLng startPoint, endPoint;
    /**
     * Route points in recorded order, used for both the red polyline and the marker animation.
     */
    ArrayList<LatLng> points_all;
    /**
     * Holds the document from the last direction response.
     */
    Document mDoc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_runing_details);
        mView = getCurrentFocus();


        /**
         * Show AD full
         */
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getResources().getString(R.string.id_ads_interstitial));
        intAd.loadAd(adRequest);
        // The ad is shown the moment it finishes loading, so it appears over the details screen
        // without any user action.
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (intAd.isLoaded()){
                    intAd.show();
                }
            }
        });


        /**
         * Load View & Check Onload Data
         */
        loadViewComponents();

        /**
         * Load map and route points from session data
         */
        mapView.onCreate(savedInstanceState);
        // mapView is only assigned inside loadViewComponents, so mapView.onCreate and setMapView
        // must come after it. setMapView runs again once getDirection has set startPoint, so the
        // camera can centre on the run's first point; each call also clears the map.
        setMapView();

        // Must run before loadInfoView, whose listeners draw and animate points_all.
        points_all = getDirection(sessiondata.get(SessionManager.KEY_Map_Log));
        // Created before loadInfoView because that method registers its response and animation
        // listeners on this object.
        gd = new GoogleDirection(this);
        setMapView();

        loadInfoView();

    }

    /**
     * Loads the session snapshot and binds every view. Launch mode 0 makes the screen view-only:
     * the stored note is shown and cannot be edited. Any other mode keeps save and dismiss visible
     * and leaves the note editable.
     */
    private void loadViewComponents() {

        session = new SessionManager(getApplicationContext());
        sessiondata = session.getDataDetails();

        tv_avg_speed = (TextView) findViewById(R.id.tv_avgspeed);
        tv_avg_distance = (TextView) findViewById(R.id.tv_distance);
        tv_avg_duration = (TextView) findViewById(R.id.tv_duration);
        tv_avg_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_date = (TextView) findViewById(R.id.textView_date);
        tv_start_time = (TextView) findViewById(R.id.textView_time);

        bt_viewmap = (BootstrapButton) findViewById(R.id.map_animation);
        bt_stopviewmap = (BootstrapButton) findViewById(R.id.map_stopanimation);

        edt_note = (BootstrapEditText) findViewById(R.id.view);
        bt_save = (BootstrapButton) findViewById(R.id.bt_save);
        bt_dismiss = (BootstrapButton) findViewById(R.id.bt_dismiss);
        bt_share = (BootstrapButton) findViewById(R.id.share);
        img_share = (ImageView) findViewById(R.id.imageView);
        fl_view = (FrameLayout) findViewById(R.id.fl_view);

        /***
         * Check launch mode
         * 0 : save/dismiss hidden, note shown read-only
         */
        int mode = getIntent().getExtras().getInt("MODE");
        if (mode == 0) {
            bt_save.setVisibility(View.INVISIBLE);
            bt_dismiss.setVisibility(View.INVISIBLE);
            edt_note.setText(session.getNote());
            edt_note.setEnabled(false);
        }


        // Assigned last, after the mode check; callers that use mapView must wait until this
        // method returns.
        mapView = (MapView) findViewById(R.id.map);
    }

    /**
     * Copies the session values into the text views, then wires the route drawing, animation,
     * save, dismiss and share behaviour.
     */
    private void loadInfoView() {


        tv_avg_duration.setText(sessiondata.get(SessionManager.KEY_AVG_DURATION));
        tv_avg_speed.setText(sessiondata.get(SessionManager.KEY_AVG_SPEED));
        tv_avg_distance.setText(sessiondata.get(SessionManager.KEY_AVG_Distance));
        tv_avg_calorie.setText(sessiondata.get(SessionManager.KEY_AVG_Calorie));
        tv_date.setText(sessiondata.get(SessionManager.KEY_DateTime));
        tv_start_time.setText(sessiondata.get(SessionManager.KEY_Start_DateTime));

        try {

            // The direction request is sent only when a route log exists. The response listener
            // then draws points_all itself rather than a route taken from the returned document.
            if(sessiondata.get(SessionManager.KEY_Map_Log) != null) {
                gd.request(startPoint, endPoint, "walking");
            }

            gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {

                @Override
                public void onResponse(String status, Document doc, GoogleDirection gd) {
                    mDoc = doc;
                    PolylineOptions rectLine = new PolylineOptions();
                    rectLine.color(Color.RED);
                    rectLine.addAll(points_all);
                    map.addPolyline(rectLine);
                    // Hides the share preview so it does not cover the freshly drawn route.
                    img_share.setVisibility(View.INVISIBLE);
                }
            });


            // Keeps the play and stop buttons exclusive, with exactly one visible, for as long as
            // an animation is running.
            gd.setOnAnimateListener(new GoogleDirection.OnAnimateListener() {

                @Override
                public void onStart() {

                    bt_viewmap.setVisibility(View.GONE);
                    bt_stopviewmap.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int progress, int max) {

                    bt_viewmap.setVisibility(View.GONE);
                    bt_stopviewmap.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {

                    bt_viewmap.setVisibility(View.VISIBLE);
                    bt_stopviewmap.setVisibility(View.GONE);
                }
            });

            bt_viewmap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        // Animates a marker with the point drawable along the recorded points. If
                        // this throws, the exception is swallowed and the buttons stay as they
                        // were.
                        gd.animateDirection(map, points_all, 3, true, false, true, true,
                                new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.point)),
                                true, true, null);

                        bt_viewmap.setVisibility(View.GONE);
                        bt_stopviewmap.setVisibility(View.VISIBLE);
                        img_share.setVisibility(View.INVISIBLE);

                    } catch (Exception exception) {

                    }
                }
            });

            bt_stopviewmap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping brings back the play button and the share preview that the
                    // animation had hidden.
                    gd.cancelAnimated();
                    bt_viewmap.setVisibility(View.VISIBLE);
                    bt_stopviewmap.setVisibility(View.GONE);
                    img_share.setVisibility(View.VISIBLE);
                }
            });

        }catch(Exception e){

        }

        // Stores the text as displayed, not the raw session values, together with the raw route
        // log, the session's activity and the note. Only a positive insert id closes the screen;
        // on failure it stays open so the user can try again.
        bt_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Table_Log list = new Table_Log(getApplicationContext());
                    list.setDuration(tv_avg_duration.getText().toString());
                    list.setSpeed(tv_avg_speed.getText().toString());
                    list.setCalorie(tv_avg_calorie.getText().toString());
                    list.setDistance(tv_avg_distance.getText().toString());
                    list.setDate(tv_date.getText().toString());
                    list.setStart_Time(tv_start_time.getText().toString());
                    list.setMap_Log(sessiondata.get(SessionManager.KEY_Map_Log));
                    list.setActivity(session.getActivity());
                    list.setNote(edt_note.getText().toString());

                    long insert_id = list.insertData();
                    if (insert_id > 0) {
                        System.out.println("INSERT OK!" + session.getActivity());
                        finish();
                    } else {
                        System.out.println("ERROR : INSERT NOT OK!");
                    }
                } catch (Exception e) {
                    System.out.println("ERROR :" + e);
                    e.printStackTrace();
                }
            }
        });

        bt_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stops any running animation before the activity closes.
                gd.cancelAnimated();
                finish();
            }
        });

        // The share flow only proceeds if MapScreenShot.png exists. The snapshot is written by an
        // asynchronous callback, so the file checked here can come from an earlier tap. The map
        // image is put into img_share so the window capture holds it as an ordinary view. The
        // share button is hidden during the capture so it does not appear in the picture.
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureMapScreen();
                File imgFile = new  File(Environment.getExternalStorageDirectory() + "/DataBase/MapScreenShot.png");
                if(imgFile.exists()){
                    img_share.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                    img_share.setVisibility(View.VISIBLE);
                    bt_share.setVisibility(View.INVISIBLE);

                    Bitmap b = takeScreenshot();
                    saveBitmap(b);
                    // The same path saveBitmap writes to, so the chooser receives the window
                    // capture.
                    File imageFileToShare = new File(Environment.getExternalStorageDirectory() + "/DataBase/"+"Share" +".png");

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    Uri uri = Uri.fromFile(imageFileToShare);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(sharingIntent, "Share via!"));
                    bt_share.setVisibility(View.VISIBLE);

                }

            }
        });

    }


    /**
     * Does its work only when Play services return SUCCESS and mapView is set; any other result is
     * skipped without a message. Exceptions, including those from map setup, are printed and the
     * screen carries on without map settings. The zoom level is fixed at 15 around startPoint.
     */
    private void setMapView() {

        try {

            MapsInitializer.initialize(this);
            switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)) {
                case ConnectionResult.SUCCESS:
                    if (mapView != null) {
                        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                        map = mapView.getMap();
                        map.clear();
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 15));
                        mUiSettings = map.getUiSettings();
                        mUiSettings.setRotateGesturesEnabled(true);
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                    break;
            }

        } catch (Exception e) {
            System.out.println("ERROR :" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is created in onCreate, so normally this just forwards the resume to it.
        if (mapView == null) {
            setMapView();
        } else {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Cancels the animation so it does not keep running in the background; any failure
            // here is printed and the pause carries on.
            gd.cancelAnimated();
        }catch(Exception e){
            System.out.println(e);
        }
        if (mapView == null) {
            setMapView();
        } else {
            mapView.onPause();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources together with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Parses a log of the form "lat,lng;lat,lng". For example, "10.5,20.1;10.6,20.2" gives two
     * points, startPoint (10.5,20.1) and endPoint (10.6,20.2). A null log returns an empty list
     * and leaves both points untouched. An empty string yields one entry that fails to parse, so
     * the list comes back empty.
     */
    public ArrayList<LatLng> getDirection(String map_log) {
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
        if (map_log == null) {
            return listGeopoints;
        }
        // The backslash escapes keep the split regex literal; split also drops trailing empty
        // entries, so a trailing semicolon adds nothing.
        String[] arr_map_point = map_log.split("\\;");

        System.out.println(arr_map_point.length);
        for (int i = 0; i < arr_map_point.length; i++) {
            String[] arr_map_latlng = arr_map_point[i].split("\\,");

            try {
                double lat = Double.valueOf(arr_map_latlng[0]);
                double lng = Double.valueOf(arr_map_latlng[1]);

                // i counts raw entries, not parsed ones. If the first entry is malformed,
                // startPoint is not taken from the second; if the last is malformed, endPoint is
                // not updated.
                if (i == 0) {
                    startPoint = new LatLng(lat, lng);
                }
                if (i == arr_map_point.length - 1) {
                    endPoint = new LatLng(lat, lng);
                }
                listGeopoints.add(new LatLng(lat, lng));
            } catch (Exception e) {
            }
        }
        return listGeopoints;
    }

    /**
     * Returns before the file exists, because the snapshot is delivered later through the
     * callback. The PNG quality argument has no effect, since PNG compression is lossless.
     */
    public void captureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                try {
                    // The shared pictures' folder on external storage may not exist yet.
                    new File(Environment.getExternalStorageDirectory() + "/DataBase").mkdirs();
                    FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/DataBase/MapScreenShot.png");

                    snapshot.compress(Bitmap.CompressFormat.PNG, 90, out);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Needs a map from a successful setMapView to take the snapshot from.
        mapView.getMap().snapshot(callback);
    }

    /**
     * Returns the root view's drawing cache bitmap, which belongs to the view rather than to the
     * caller.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Overwrites Share.png on each call and does not create the DataBase folder. In the share flow
     * that folder already exists, because MapScreenShot.png was found in it. Errors are logged
     * under the tag GREC and nothing is returned.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/DataBase/"+"Share" +".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }  catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

    }

}

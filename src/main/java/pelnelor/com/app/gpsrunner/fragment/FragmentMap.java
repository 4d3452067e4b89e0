/*
 * Shows a Google map with buttons to start a session, open GPS settings, pick an activity type,
 * edit the profile and change the map type. onCreateView inflates the layout, hands
 * savedInstanceState to the MapView, binds the buttons, sets up the map and then attaches the
 * button listeners and the activity label. Profile fields, the unit and the activity code are read
 * and written through SessionManager, using the same keys FragmentProfile edits. onResume shows
 * either Start or Enable depending on whether the GPS provider is on. The lifecycle callbacks are
 * passed on to the MapView.
 */
package pelnelor.com.app.gpsrunner.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.activity.RunningActivity;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

public class FragmentMap extends Fragment {

    /**
     * Root view inflated in onCreateView; every findViewById and every YoYo animation target in
     * this class is looked up through it.
     */
    private View mViewFragmentMap;

    /**
     * Assigned in onCreateView and again in setMapView; onResume reads it to decide which of Start
     * and Enable to show.
     */
    public LocationManager locationManager;

    /**
     * Set only by setMapView on the Play services SUCCESS path with a non-null mapView; stays null
     * otherwise.
     */
    private
    GoogleMap map;
    private UiSettings mUiSettings;

    /**
     * Built from the Application context in onCreateView; holds the profile strings, the unit and
     * the one-letter activity code.
     */
    SessionManager session;

    private MapView mapView;

    private BootstrapButton mButtonStart, mButtonEnable,mButtonActivity, mButtonBMI;

    /**
     * Both dialogs are rebuilt on each tap by setDialogProfile and setDialogActivity; the fields
     * keep the latest instance so that its own listeners can dismiss it.
     */
    private Dialog dialog, dialogActivity;
    private BootstrapEditText Edt_Weight, Edt_Hight, Edt_Age;
    private ImageView Tb_gender, Tb_unit;
    private BootstrapButton Bt_submit;



    ImageView btmaptype;

    /**
     * Position in the map-type cycle, starting at 1 although setMapView shows satellite first.
     * Taps from 1 go terrain (2), satellite (3), hybrid (4), then the default branch sets normal
     * and resets to 1.
     */
    private int maptype = 1;

    public static FragmentMap newInstance() {
        return new FragmentMap();
    }

    private LinearLayout LL1,LL2,LL3;

    private ImageView img1,img2,img3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Location manager used by onResume to check whether GPS is enabled
        locationManager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );

        session = new SessionManager(getActivity().getApplication());
        // A failure while inflating or in MapView.onCreate is printed and not rethrown, so
        // onCreateView continues with whatever was assigned.
        try{
            mViewFragmentMap = inflater.inflate(R.layout.fragment_map, container, false);
            mapView = (MapView) mViewFragmentMap.findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);
        } catch (Exception e){System.out.println("EEROR: "+e);}
        // loadViewComponents must run before loadInfoView, because loadInfoView sets text and
        // listeners on the buttons it binds.
        loadViewComponents(); // Binding
        setMapView(); // Map View Activity
        loadInfoView(); // loadcomponent

        return mViewFragmentMap;

    }

    /**
     * Returns true only when age, gender, height and weight are all non-empty strings. Any
     * exception from a getter, such as calling equals on a null result, counts as incomplete.
     * Example: age "30", gender "M", height "" returns false at the height check, and the unit is
     * left untouched.
     */
    private Boolean CheckProfile(){
        try {
            if (session.getProfile_Age().equals(null) || session.getProfile_Age().equals("")) {return false;}
            if (session.getProfile_Gender().equals(null) || session.getProfile_Gender().equals("")) {return false;}
            if (session.getProfile_Height().equals(null) || session.getProfile_Height().equals("")) {return false;}
            if (session.getProfile_Weight().equals(null) || session.getProfile_Weight().equals("")) {return false;}
        } catch (Exception e){
            return false;
        }
        try {
            // The unit is not required. It is reached only after the four fields pass, and
            // "Metric" is stored when it is empty or reading it throws.
            if (session.getProfile_Unit().equals(null) || session.getProfile_Unit().equals("")) {
                session.SetProfile_Unit("Metric");
                }
        } catch (Exception e){
            session.SetProfile_Unit("Metric");
        }
        return true;
    }

    private void loadViewComponents(){
        mButtonStart= (BootstrapButton) mViewFragmentMap.findViewById(R.id.btn_start);
        mButtonEnable= (BootstrapButton) mViewFragmentMap.findViewById(R.id.btn_enable);
        mButtonActivity= (BootstrapButton) mViewFragmentMap.findViewById(R.id.btn_activity);
        mButtonBMI= (BootstrapButton) mViewFragmentMap.findViewById(R.id.btn_wight);
        btmaptype= (ImageView) mViewFragmentMap.findViewById(R.id.btn_maptype);
    }

    private void loadInfoView(){
        try{
            // Maps the stored code to a label: "R" is Run / Jog, "D" is Driver, "B" is Bike Ride.
            // An unknown code leaves the layout's text. An exception, for example from a null
            // code, stores "R" and shows the run label.
            if(session.getActivity().equals("R")){
                mButtonActivity.setLeftIcon("fa-child");
                mButtonActivity.setText("Run / Jog");
            } else if(session.getActivity().equals("D")){
                mButtonActivity.setLeftIcon("fa-car");
                mButtonActivity.setText("Driver");
            }else if(session.getActivity().equals("B")){
                mButtonActivity.setLeftIcon("fa-bicycle");
                mButtonActivity.setText("Bike Ride");
            }
        } catch (Exception e){
            session.SetActivity("R");
            mButtonActivity.setLeftIcon("fa-child");
            mButtonActivity.setText("Run / Jog");
        }
        //////// map type button
        btmaptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_maptype));
                // Cycles terrain, satellite, hybrid, normal, then back to terrain. map is null if
                // setMapView did not reach getMap, and a tap then does nothing.
                if (map == null) {return;}
                switch (maptype){
                    case 1:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        maptype = maptype +1;
                        break;
                    case 2:
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        maptype = maptype +1;
                        break;
                    case 3:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        maptype = maptype +1;
                        break;
                    default:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        maptype=1;
                        break;
                }

            }
        }); ////////// end map type
        //////// profile button
        mButtonBMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_wight));
                setDialogProfile();
                dialog.show();
            }
        }); ////////// end profile button
        //////// start button
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an incomplete profile, the profile button is animated and the profile
                // dialog opens instead of RunningActivity.
                if(CheckProfile()){ // Check Profile
                    // next Activity
                    getActivity().startActivity(new Intent(getActivity(),RunningActivity.class));
                } else {
                    YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_wight));
                    setDialogProfile();
                    dialog.show();
                }
            }
        }); ////////////// end start button
        ////////////// start enable buttom
        mButtonEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShowDialog To Open GPS System Setting
                showGPSDisabledAlertToUser();
            }
        }); //////////// end enabel button
        /////////// start Acctivity button
        mButtonActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_activity));
                setDialogActivity();
                dialogActivity.show();
            }
        });
    } // end load_Info View()

    /**
     * Builds a new dialog on every tap. Each row saves one activity code and updates the button
     * with the label loadInfoView shows for the same code.
     */
    private void setDialogActivity(){
        // Uses the fragment view's context.
        dialogActivity = new Dialog(mViewFragmentMap.getContext());
        dialogActivity.setContentView(R.layout.dialog_activity);
        dialogActivity.setTitle("Select Activity");

        img1 = (ImageView) dialogActivity.findViewById(R.id.im1);
        img2 = (ImageView) dialogActivity.findViewById(R.id.im2);
        img3 = (ImageView) dialogActivity.findViewById(R.id.im3);

        LL1 = (LinearLayout)dialogActivity.findViewById(R.id.LL1);
        LL2 = (LinearLayout)dialogActivity.findViewById(R.id.LL2);
        LL3 = (LinearLayout)dialogActivity.findViewById(R.id.LL3);
        dialogActivity.setCancelable(true);


        LL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonActivity.setText("Run / Jog");
                mButtonActivity.setLeftIcon("fa-child");
                session.SetActivity("R");
                dialogActivity.dismiss();
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_activity));
            }
        });

        LL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonActivity.setText("Driver");
                mButtonActivity.setLeftIcon("fa-car");
                session.SetActivity("D");
                dialogActivity.dismiss();
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_activity));
            }
        });

        LL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonActivity.setText("Bike Ride");
                mButtonActivity.setLeftIcon("fa-bicycle");
                session.SetActivity("B");
                dialogActivity.dismiss();
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_activity));
            }
        });

    }

    ////////////// start set profile dialog
    private void setDialogProfile() {
        // Uses fragment_profiles, the same layout FragmentProfile inflates, so the edt_weight,
        // edt_height, edt_age, edt_gender and tmn_unit ids are shared.
        dialog = new Dialog(mViewFragmentMap.getContext());
        dialog.setContentView(R.layout.fragment_profiles);
        dialog.setTitle("Setting Profile");

        Edt_Weight = (BootstrapEditText)dialog.findViewById(R.id.edt_weight);
        Edt_Hight = (BootstrapEditText)dialog.findViewById(R.id.edt_height);
        Edt_Age = (BootstrapEditText)dialog.findViewById(R.id.edt_age);

        Bt_submit = (BootstrapButton) dialog.findViewById(R.id.bt_commit);
        Tb_gender = (ImageView) dialog.findViewById(R.id.edt_gender);
        Tb_unit = (ImageView) dialog.findViewById(R.id.tmn_unit);
        dialog.setCancelable(true);

        // Any stored gender other than "M" shows the female icon.
        if(session.getProfile_Gender().equals("M")) Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
        else Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));
        Bt_submit.setVisibility(View.VISIBLE);
        // Submit only dismisses the dialog; the text watchers below have already saved every edit
        // as it was typed.
        Bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragmentMap.findViewById(R.id.btn_wight));
            }
        }); ///////////////// end button commit
        // The fields are filled before their watchers are attached, so this prefill does not write
        // the values back to the session.
        try{
            Edt_Weight.setText(session.getProfile_Weight());
        }catch (Exception e){}

        try{
            Edt_Hight.setText(session.getProfile_Height());
        }catch (Exception e){}

        try{
            Edt_Age.setText(session.getProfile_Age());
        }catch (Exception e){}

        // The new gender is saved at once. "M" becomes "F", and any other value becomes "M".
        Tb_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.with(Techniques.Tada).duration(700).playOn(dialog.findViewById(R.id.edt_gender));
                if (session.getProfile_Gender().equals("M")) {
                    session.SetProfile_Gender("F");
                    Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));
                }else {
                    session.SetProfile_Gender("M");
                    Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
                }
            }
        });

        // Each change saves the field's whole text, so clearing a field stores "" and makes
        // CheckProfile return false.
        Edt_Weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                session.SetProfile_Weight(Edt_Weight.getText().toString());
            }
        });
        Edt_Hight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                session.SetProfile_Height(Edt_Hight.getText().toString());
            }
        });
        Edt_Age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                session.SetProfile_Age(Edt_Age.getText().toString());
            }
        });
        dialog.setCancelable(true);
    } ////////////// end set profile dialog


    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) stops Back and outside taps from closing the alert; only its two
        // buttons close it.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings. onResume runs again on
                                // return and rechecks the GPS provider.
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /////////////////Start Setting Map View
    private void setMapView(){
        try {
            MapsInitializer.initialize(getActivity());
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            switch (resultCode) {
                case ConnectionResult.SUCCESS:
                    if (mapView != null) {
                        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        map = mapView.getMap();
                        map.clear();
                        map.setMyLocationEnabled(true);
                        // zoomTo changes only the zoom; centering is left to the location listener
                        // below.
                        CameraUpdate zoom=CameraUpdateFactory.zoomTo(18);
                        map.animateCamera(zoom);

                        map.setBuildingsEnabled(true);
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                            @Override
                            public void onMyLocationChange(Location location) {
                                // newLatLng with moveCamera recenters on each fix without
                                // animation and keeps the current zoom, for example the 18 set
                                // above.
                                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
                                map.moveCamera(center);
                            }
                        });
                    }

            }
        }catch (Exception e){
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one of Start and Enable is visible. Checking on every resume updates the buttons
        // after the user returns from the settings page.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            mButtonStart.setVisibility(View.VISIBLE);
            mButtonEnable.setVisibility(View.INVISIBLE);

        }else{
            mButtonEnable.setVisibility(View.VISIBLE);
            mButtonStart.setVisibility(View.INVISIBLE);

        }
        // Forwards resume to the MapView when it exists. Otherwise setMapView is called, and its
        // own mapView check skips the map setup.
        if (mapView == null) {
            setMapView();
        } else {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same forwarding for pause: the MapView gets onPause, or setMapView is called when it is
        // null.
        if (mapView == null) {
            setMapView();
        } else {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs its host's destroy and low-memory callbacks passed on to it.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    /////////////// End Setting MapView

}

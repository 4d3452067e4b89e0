/*
 * Profile editing tab. onCreateView binds the views once, and setActivity fills them from
 * SessionManager and attaches the edit listeners. setActivity runs from onCreateView, from each
 * onResume and from setUserVisibleHint. The interstitial is created in onCreateView with the unit
 * id from resources. openAd only requests an ad; showing it happens on a later setUserVisibleHint
 * call.
 */
package pelnelor.com.app.gpsrunner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.helper.SessionManager;

/**
 * Profile tab: edits weight, height, age and gender stored in SessionManager, and on each
 * visibility change shows the interstitial ad loaded since the last one, or loads one.
 */
public class FragmentProfile extends Fragment {

    /**
     * Root view inflated in onCreateView; setComponent and the gender animation look up their
     * views through it.
     */
    private View mViewFragment;
    BootstrapEditText Edt_Weight, Edt_Hight, Edt_Age;
    ImageView Tb_gender, Tb_unit;
    SessionManager session;

    /**
     * Stays null until onCreateView runs, which the try in setUserVisibleHint covers.
     */
    private InterstitialAd intAd;


    public static FragmentProfile newInstance() {
        return new FragmentProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated before setComponent and setActivity, since both read views through
        // mViewFragment.
        mViewFragment = inflater.inflate(R.layout.fragment_profiles, container, false);
        session = new SessionManager(getActivity().getApplication());
        setComponent();
        setActivity();
        intAd = new InterstitialAd(getActivity());
        intAd.setAdUnitId(getResources().getString(R.string.id_ads_interstitial));

        return mViewFragment;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the fields from the session, for example after FragmentMap's profile dialog
        // changed the same keys. Each setActivity call adds another text watcher to each field, so
        // later setText calls also fire earlier watchers, which write the just-loaded value back.
        setActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Can be called by the pager before onCreateView, when intAd and the views are still null.
        // The resulting exception is swallowed. An ad loaded since an earlier call is shown;
        // otherwise a load starts for a later call.
        try{
            // Runs for both true and false values of isVisibleToUser, so both showing and hiding
            // the tab can show or request an ad.
            if (intAd.isLoaded())
                intAd.show();
            else
                openAd();
            setActivity();
        }catch (Exception e)
        {

        }

        // Called after the try, whether or not the body threw.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setActivity() {
        try {
            // A non-"M" value shows the female icon. An exception, such as equals on a null
            // gender, stores "M" and shows the male icon.
            if(session.getProfile_Gender().equals("M"))
                Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
            else
                Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));
        } catch (Exception e){
            session.SetProfile_Gender("M");
            Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
        }
        try{
            Edt_Weight.setText(session.getProfile_Weight());
        }catch (Exception e){}

        try{
            Edt_Hight.setText(session.getProfile_Height());
        }catch (Exception e){}

        try{
            Edt_Age.setText(session.getProfile_Age());
        }catch (Exception e){}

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

        // setOnClickListener replaces the previous listener, so unlike the watchers, repeated
        // setActivity calls leave one gender toggle. "M" becomes "F", and anything else becomes
        // "M".
        Tb_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.with(Techniques.Tada).duration(700).playOn(mViewFragment.findViewById(R.id.edt_gender));
                if (session.getProfile_Gender().equals("M")) {
                    session.SetProfile_Gender("F");
                    Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));
                }else {
                    session.SetProfile_Gender("M");
                    Tb_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
                }

            }
        });

    }

    /**
     * The ids match FragmentMap's profile dialog, which uses the same layout. Tb_unit is bound
     * here but is only stored.
     */
    private void setComponent(){
        Edt_Weight = (BootstrapEditText) mViewFragment.findViewById(R.id.edt_weight);
        Edt_Hight = (BootstrapEditText) mViewFragment.findViewById(R.id.edt_height);
        Edt_Age = (BootstrapEditText) mViewFragment.findViewById(R.id.edt_age);
        Tb_gender = (ImageView) mViewFragment.findViewById(R.id.edt_gender);
        Tb_unit = (ImageView) mViewFragment.findViewById(R.id.tmn_unit);
    }

    public void openAd(){
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        // Loading is asynchronous, so isLoaded in setUserVisibleHint becomes true only on a later
        // call.
        intAd.loadAd(adRequest);
    }

}

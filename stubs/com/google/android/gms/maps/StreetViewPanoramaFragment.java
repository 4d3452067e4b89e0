/*
 * Stand-in for Google Play services' street view (a renderer): a framework fragment holding one panorama.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a grey text view in place of imagery, and getStreetViewPanoramaAsync runs the callback at
 * once rather than later, as the library does.
 */
public class StreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panorama.view = new TextView(inflater.getContext());
        panorama.view.setBackgroundColor(Color.rgb(224, 224, 224));
        panorama.view.setTextColor(Color.BLACK);
        panorama.view.setGravity(Gravity.CENTER);
        panorama.view.setText("Street view");
        return panorama.view;
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        callback.onStreetViewPanoramaReady(panorama);
    }

    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }
}

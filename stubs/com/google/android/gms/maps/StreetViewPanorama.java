/*
 * Stand-in for Google Play services' street view (a renderer): keeps the camera and the position and shows the position as
 * text in the fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class StreetViewPanorama {
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    TextView view;

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /**
     * This jumps at once and ignores duration, while the real one animates over it.
     */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public void setPosition(LatLng position) {
        view.setText("Street view " + position.latitude + "," + position.longitude);
    }
}

/*
 * Stand-in for Google Play services' maps (a renderer): builds camera changes.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * These factories work without initialization, unlike Play services, where CameraUpdateFactory
 * throws until the maps library is initialized.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, Float.NaN, Float.NaN);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(new LatLng(latLng.latitude, latLng.longitude), Float.NaN, Float.NaN, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new LatLng(latLng.latitude, latLng.longitude), zoom, Float.NaN, Float.NaN);
    }

    public static CameraUpdate newCameraPosition(CameraPosition c) {
        return new CameraUpdate(c.target, c.zoom, c.tilt, c.bearing);
    }
}

/*
 * Stand-in for Google Play services' street view model: the panorama's zoom, tilt and bearing.
 */
package com.google.android.gms.maps.model;

/**
 * Stores tilt and bearing unchecked, whereas the library rejects tilt beyond ±90 degrees and
 * normalises bearing.
 */
public final class StreetViewPanoramaCamera {
    public final float zoom, tilt, bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {
        private float zoom, tilt, bearing;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}

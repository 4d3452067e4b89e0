/*
 * Stand-in for Google Play services' maps (a renderer): gesture settings are kept, not used.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean rotateGestures = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}

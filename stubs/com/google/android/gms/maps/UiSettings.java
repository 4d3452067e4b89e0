/*
 * Stand-in for Google Play services' maps (a renderer): gesture settings are ignored.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The setting is ignored here, while the real one toggles rotate gestures.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }
}

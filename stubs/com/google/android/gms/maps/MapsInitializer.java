/*
 * Stand-in for Google Play services' maps (a renderer): nothing needs setting up here.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /**
     * This always returns 0 and sets nothing up, while the real one initializes the maps library.
     */
    public static int initialize(Context context) {
        return 0;
    }
}

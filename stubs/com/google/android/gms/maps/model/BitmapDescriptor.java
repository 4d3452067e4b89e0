/*
 * Stand-in for Google Play services' maps model: an image for a marker (not drawn).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}

/*
 * Stand-in for Google Play services' common API (runs only beside the Play services app): its status codes.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

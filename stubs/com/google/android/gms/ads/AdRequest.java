/*
 * Stand-in for Google Play services' ads (an ad service): no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

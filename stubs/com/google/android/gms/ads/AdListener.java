/*
 * Stand-in for Google Play services' ads (an ad service): no ad is ever loaded or shown, so onAdLoaded never comes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}

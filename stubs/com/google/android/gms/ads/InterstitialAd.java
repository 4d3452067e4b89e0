/*
 * Stand-in for Google Play services' ads (an ad service): no ad is ever loaded or shown; isLoaded is false and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here; never loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

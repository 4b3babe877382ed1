/*
 * Stand-in for the Google Mobile Ads full-screen ad (no ad service on these machines): no ad
 * ever loads, so it is never loaded and there is nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored, unlike Mobile Ads, which throws IllegalStateException here when no ad unit id was
     * set.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

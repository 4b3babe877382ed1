/*
 * Stand-in for the Google Mobile Ads listener (no ad service on these machines). No ad ever
 * loads here, so neither callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

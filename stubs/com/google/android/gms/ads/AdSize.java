package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (no ad service on these machines).
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

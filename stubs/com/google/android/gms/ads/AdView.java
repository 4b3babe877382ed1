/*
 * Stand-in for the Google Mobile Ads banner view (no ad service on these machines): an empty
 * view; no ad ever loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored, unlike Mobile Ads, whose loadAd throws IllegalStateException when the ad size or ad
     * unit id was never set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** No ad loads, so the banner takes no room beside the screen's own views. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}

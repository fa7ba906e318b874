package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner, which is an ad service and is not rebuilt here. It is
 * a plain empty view that the layouts can hold, and it never shows an ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Ignores the request, unlike the real banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

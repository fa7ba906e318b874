package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads full-screen callback, which is an ad service and is not
 * rebuilt here. Since no ad is ever shown, nothing calls it.
 */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}

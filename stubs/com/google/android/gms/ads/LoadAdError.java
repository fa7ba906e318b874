package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads load error, which is an ad service and is not rebuilt here.
 * Every interstitial load fails with one.
 */
public class LoadAdError {
}

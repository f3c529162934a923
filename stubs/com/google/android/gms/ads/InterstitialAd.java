/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not served here): the ad
 * counts as loaded once the main looper has run after loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // Only logs; nothing is fetched, unlike the library, which requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> Log.i("Ads", "Interstitial loaded: " + adUnitId));
    }
}

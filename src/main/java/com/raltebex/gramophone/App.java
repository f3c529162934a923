package com.raltebex.gramophone;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {
    private static final String INTERSTITIAL_AD_UNIT_ID = "interstitial";

    private static App instance;
    private static InterstitialAd interstitialAd;

    public static App getInstance() {
        return instance;
    }

    /**
     * Requests an interstitial through the ads SDK; it is kept for the rest of the process.
     */
    public static void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(instance);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

/*
 * Launch screen that starts Mobile Ads initialization and asks App to load an interstitial once
 * that completes. It then opens MainActivity after a delay and finishes itself, so back does not
 * return here.
 */
package com.raltebex.gramophone.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ui.activities.MainActivity;
import com.raltebex.gramophone.ui.activities.base.AbsMusicServiceActivity;

public class SplashActivity extends AbsMusicServiceActivity {
    /**
     * Bound to the thread that creates the activity; the delayed navigation is posted here.
     */
    private final Handler mHandler = new Handler();

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initGoogleAd() {
        MobileAds.initialize(this, initializationStatus -> App.loadInterstitialAd());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawUnderStatusbar();
        setContentView(R.layout.activity_splash);

        initGoogleAd();
        // Navigation happens after a fixed 4000 ms, whether or not ad initialization has finished,
        // unless the screen is destroyed first.
        mHandler.postDelayed(this::openMainActivity, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message keeps openMainActivity from starting MainActivity after
        // this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


}

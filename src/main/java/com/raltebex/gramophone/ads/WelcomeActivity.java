/*
 * Launch screen that starts Mobile Ads and an interstitial load, as the splash does. It also fires
 * three independent asynchronous requests for IP details, app config and recommendations. Each
 * successful response with a body is stored through a DeviceUtil setter. Failures are logged, or
 * for recommendations ignored, and the stored values stay as they were. MainActivity opens after a
 * fixed delay with this activity's extras, so code there cannot assume the requests have finished.
 */
package com.raltebex.gramophone.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.IApiService;
import com.raltebex.gramophone.NetworkManager;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ui.activities.MainActivity;
import com.raltebex.gramophone.ui.activities.base.AbsMusicServiceActivity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AbsMusicServiceActivity {
    private final Handler mHandler = new Handler();

    private void openMainActivity() {
        Intent intent=  new Intent(this, MainActivity.class);

        // Copies the launching intent's extras so they reach MainActivity unchanged. With no
        // extras, the new intent carries none.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        
        startActivity(intent);
        finish();
    }

    private void requestAppConfig() {
        NetworkManager.getAppConfig(IApiService.class).getAppConfig().enqueue(new Callback<AppConfig>() {
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NotNull  Call<AppConfig> call, @NotNull  Response<AppConfig> response) {
                // The try block stops an exception from DeviceUtil.setAppConfig from escaping the
                // callback and logs it instead.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        AppConfig config = response.body();
                        DeviceUtil.setAppConfig(config);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void requestIpConfig() {
        NetworkManager.getIPConfig(IApiService.class)
                .getIPConfig()
                .enqueue(new Callback<IPConfig>() {
                    @Override
                    public void onFailure(Call<IPConfig> call, Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NotNull  Call<IPConfig> call, @NotNull  Response<IPConfig> response) {
                        // Unlike the config callback, this one has no try block.
                        if (response.isSuccessful() && response.body() != null) {
                            IPConfig config = response.body();
                            DeviceUtil.setIpinfo(config);
                        }
                    }
                });
    }

    private void requestRecommend(){
        NetworkManager.getAppConfig(IApiService.class).getRecommend().enqueue(new Callback<Recommend>() {
            @Override
            public void onResponse(Call<Recommend> call, Response<Recommend> response) {
                if (response.isSuccessful() && response.body() != null){
                    Recommend recommend = response.body();
                    DeviceUtil.setDefaultRecommend(recommend);
                }
            }

            // A failed recommendation request is dropped silently, leaving whatever DeviceUtil
            // already holds.
            @Override
            public void onFailure(Call<Recommend> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawUnderStatusbar();

        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, initializationStatus -> {
            App.loadInterstitialAd();
        });

        // The three requests run in parallel. Their callbacks can arrive in any order, or after
        // this activity has finished.
        requestIpConfig();
        requestAppConfig();
        requestRecommend();

        // The fixed 4000 ms delay does not wait for any of the requests above. Leaving the screen
        // first cancels it.
        mHandler.postDelayed(this::openMainActivity, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

}

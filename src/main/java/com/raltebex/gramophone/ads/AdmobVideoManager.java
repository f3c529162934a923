package com.raltebex.gramophone.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.raltebex.gramophone.App;

/**
 * One rewarded video ad at a time. Once a reward is earned it stays earned for the process.
 */
public class AdmobVideoManager implements RewardedVideoAdListener {
    private static final String REWARDED_AD_UNIT_ID = "rewarded";

    private static AdmobVideoManager instance;

    private final RewardedVideoAd rewardedVideoAd;
    private boolean rewarded;
    private Runnable onRewarded;

    private AdmobVideoManager() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(App.getInstance());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadAd();
    }

    public static AdmobVideoManager getInstance() {
        if (instance == null) {
            instance = new AdmobVideoManager();
        }
        return instance;
    }

    private void loadAd() {
        rewardedVideoAd.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void showAd(Runnable onRewarded) {
        this.onRewarded = onRewarded;
        rewardedVideoAd.show();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewarded = true;
        if (onRewarded != null) {
            onRewarded.run();
            onRewarded = null;
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadAd();
    }
}

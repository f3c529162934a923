/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener (the ad service is not served here).
 */
package com.google.android.gms.ads.reward;

/**
 * Two callbacks only; the library's listener also reports loading, opening and failures.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();
}

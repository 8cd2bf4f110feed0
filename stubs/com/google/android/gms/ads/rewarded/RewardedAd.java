/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Loads at once (reported on the main thread) and shows nothing. show() only keeps the listener it
 * was given: the stand-in never reports a reward; only test code may, by calling that listener
 * (getOnUserEarnedRewardListener() of the ad that lastShown() returns).
 */
public class RewardedAd {

    private static RewardedAd lastShown;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnUserEarnedRewardListener onUserEarnedRewardListener;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    /**
     * The ad on which show() was last called, or null.
     */
    public static RewardedAd lastShown() {
        return lastShown;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnUserEarnedRewardListener getOnUserEarnedRewardListener() {
        return onUserEarnedRewardListener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        this.onUserEarnedRewardListener = listener;
        lastShown = this;
    }
}

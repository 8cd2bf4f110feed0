/*
 * Stand-in for the Facebook Audience Network SDK (not served by the package registry): only the
 * members the app calls. An interstitial loads and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Reports the load on the main thread, after the caller returns.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (config.listener != null) {
                config.listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Shows nothing; true when an ad was loaded.
     */
    public boolean show() {
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}

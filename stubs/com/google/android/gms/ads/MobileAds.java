/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Reports completion on the main thread, after the caller returns, as the SDK does.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void setAppVolume(float volume) {
    }
}

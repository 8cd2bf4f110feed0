/*
 * Adapts a Facebook Audience Network interstitial's callbacks to the AdMob custom event listener
 * given at construction, mapping each Facebook event to the matching mediation call.
 */
package com.draretra.euromillions.presentation.adsMediation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * Passes the Facebook interstitial's load and display events on to the mediation listener.
 */
public class FacebookCustomEventInterstitialForwarder implements InterstitialAdListener {

	private final CustomEventInterstitialListener listener;

	public FacebookCustomEventInterstitialForwarder(CustomEventInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		listener.onAdOpened();
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		listener.onAdClosed();
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// The Facebook error code passes through unchanged, so the code that mediation sees is
		// Facebook's own.
		listener.onAdFailedToLoad(new com.google.android.gms.ads.AdError(adError.getErrorCode(), adError.getErrorMessage()));
	}

	@Override
	public void onAdLoaded(Ad ad) {
		listener.onAdLoaded();
	}

	@Override
	public void onAdClicked(Ad ad) {
		listener.onAdClicked();
		// Each click is also reported as leaving the application.
		listener.onAdLeftApplication();
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}

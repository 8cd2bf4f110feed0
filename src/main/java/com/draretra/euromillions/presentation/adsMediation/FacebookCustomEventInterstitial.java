/*
 * Connects a mediation interstitial request to the Facebook ads SDK. requestInterstitialAd creates
 * and loads an ad whose events go to a forwarder wrapping the mediation listener, showInterstitial
 * displays it, and onDestroy releases it. The interstitialAd field is the state these calls share.
 */
package com.draretra.euromillions.presentation.adsMediation;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class FacebookCustomEventInterstitial implements CustomEventInterstitial{

	private InterstitialAd interstitialAd;

	@Override
	public void onDestroy() {

		// The null check covers onDestroy arriving before any ad was requested.
		if (interstitialAd != null) {

			interstitialAd.destroy();
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

		// serverParameter, taken from the mediation configuration, is passed straight to the
		// InterstitialAd constructor.
		interstitialAd = new InterstitialAd(context, serverParameter);

		InterstitialAd.InterstitialLoadAdConfig config = interstitialAd
				.buildLoadAdConfig()
				.withAdListener(new FacebookCustomEventInterstitialForwarder(listener))
				.build();

		interstitialAd.loadAd(config);
	}

	@Override
	public void showInterstitial() {

		// requestInterstitialAd must run first, because it is the only place interstitialAd is
		// assigned.
		interstitialAd.show();
	}
}

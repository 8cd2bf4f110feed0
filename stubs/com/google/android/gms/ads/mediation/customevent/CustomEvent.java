/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {

    void onDestroy();

    void onPause();

    void onResume();
}

/*
 * Stand-in for the Facebook Audience Network SDK (not served by the package registry): only the
 * members the app calls. An interstitial loads and shows nothing.
 */
package com.facebook.ads;

public interface Ad {

    void destroy();
}

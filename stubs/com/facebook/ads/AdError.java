/*
 * Stand-in for the Facebook Audience Network SDK (not served by the package registry): only the
 * members the app calls. An interstitial loads and shows nothing.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner: loading a request leaves the view empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}

/*
 * Holds the Context given at construction and exposes it to subclasses through a final getter that
 * they cannot override.
 */
package com.draretra.euromillions.data;

import android.content.Context;

public abstract class BaseContextHolder {

    private Context context;

    protected BaseContextHolder(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return this.context;
    }

}

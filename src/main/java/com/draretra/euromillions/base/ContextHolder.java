/*
 * Keeps the Context passed to subclass constructors and exposes it through the final getContext.
 */
package com.draretra.euromillions.base;

import android.content.Context;

@SuppressWarnings("unused")
public class ContextHolder {
    private Context context;

    protected ContextHolder(Context _context) {
        context = _context;
    }

    protected final Context getContext() {
        return context;
    }
}

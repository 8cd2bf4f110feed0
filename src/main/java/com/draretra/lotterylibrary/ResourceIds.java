/*
 * Two public integer constants, firstResId and secondResId, held as fixed literals.
 */
package com.draretra.lotterylibrary;

public final class ResourceIds {
    public static final int firstResId = 2131165393;
    public static final int secondResId = 2131165394;
}

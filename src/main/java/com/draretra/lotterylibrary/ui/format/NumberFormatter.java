package com.draretra.lotterylibrary.ui.format;

import android.content.Context;

import java.text.NumberFormat;

/**
 * Counts (winners, hits) with the grouping of the context's locale, for example "1,234".
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(Context context, int value) {
        return NumberFormat.getIntegerInstance(context.getResources().getConfiguration().getLocales().get(0))
                .format(value);
    }
}

package com.draretra.lotterylibrary.common.format;

import android.content.Context;

import org.joda.time.LocalDate;

/**
 * Date texts in the user's locale and date settings.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * The date of a list row, in the medium form (for example "Mar 12, 2024").
     */
    public static String formatDate(Context context, LocalDate date) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date.toDate());
    }

    /**
     * A date that stands alone as a title or a choice, in the long form (for example
     * "March 12, 2024").
     */
    public static String format(Context context, LocalDate date) {
        return android.text.format.DateFormat.getLongDateFormat(context).format(date.toDate());
    }
}

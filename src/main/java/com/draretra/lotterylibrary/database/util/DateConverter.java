/*
 * Converts Joda local dates and date-times to epoch milliseconds and back in the default time
 * zone; a LocalDate is stored as its start-of-day instant.
 */
package com.draretra.lotterylibrary.database.util;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class DateConverter {
    public static long toMillis(LocalDate date) {
        return date.toDateTimeAtStartOfDay().getMillis();
    }

    public static long toMillis(LocalDateTime dateTime) {
        return dateTime.toDateTime().getMillis();
    }

    public static LocalDate toLocalDate(long millis) {
        return new LocalDate(millis);
    }

    public static LocalDateTime toLocalDateTime(long millis) {
        return new LocalDateTime(millis);
    }
}

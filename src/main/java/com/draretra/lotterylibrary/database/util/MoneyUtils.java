package com.draretra.lotterylibrary.database.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * This class provides some utilities to convert monetary values to and from
 * cents.
 */
public final class MoneyUtils {
    private static final BigDecimal CENTS_PER_UNIT = new BigDecimal(100);

    /**
     * Converts the given decimal value to cents (unit of some currencies) but
     * loses precision if there is a fractional portion in the resulted cents.
     *
     * @param decimal the decimal to get in cents
     * @return the value in cents (discarding the fractional part)
     */
    public static long toCents(BigDecimal decimal) {
        // longValue drops the fraction toward zero. For example, 12.345 gives 1234.5, which
        // becomes 1234, and -0.015 gives -1.5, which becomes -1. A null decimal throws
        // NullPointerException.
        return decimal.multiply(CENTS_PER_UNIT).longValue();
    }

    /**
     * Converts the given cents value to a 2 decimal places decimal.
     *
     * @param cents the cents to get in a decimal
     * @return the value as a decimal with 2 decimal places
     * @see RoundingMode#HALF_DOWN
     */
    public static BigDecimal fromCents(long cents) {
        BigDecimal decimal = BigDecimal.valueOf(cents);
        // Whole cents divided by 100 are exact at scale 2, so HALF_DOWN never actually rounds. For
        // example, 1234 gives 12.34 and -5 gives -0.05.
        decimal = decimal.divide(CENTS_PER_UNIT, 2, RoundingMode.HALF_DOWN);
        return decimal;
    }
}

package com.draretra.lotterylibrary.common.format;

import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Money texts in the locale of the context's configuration, with the given currency's symbol.
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    private static NumberFormat currencyFormat(Context context, Currency currency) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
        numberFormat.setCurrency(currency);
        return numberFormat;
    }

    /**
     * A prize or winnings amount, with the currency's cents (for example "€1,234.50").
     */
    public static String format(Context context, Currency currency, BigDecimal amount) {
        NumberFormat numberFormat = currencyFormat(context, currency);
        numberFormat.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        numberFormat.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return numberFormat.format(amount);
    }

    /**
     * A jackpot amount, in whole units (for example "€130,000,000").
     */
    public static String formatAmount(Context context, Currency currency, BigDecimal amount) {
        NumberFormat numberFormat = currencyFormat(context, currency);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);
        return numberFormat.format(amount);
    }
}

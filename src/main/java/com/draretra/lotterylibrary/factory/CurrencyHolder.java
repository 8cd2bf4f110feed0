/*
 * Abstract base for Parcelable presenter factories that carry a Currency, fixed at construction
 * and readable by subclasses.
 */
package com.draretra.lotterylibrary.factory;

import android.os.Parcelable;

import java.util.Currency;

public abstract class CurrencyHolder implements Parcelable, PresenterFactory {

    protected final Currency currency;

    public CurrencyHolder(final Currency aCurrency) {
        currency = aCurrency;
    }

}

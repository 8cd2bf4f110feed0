/*
 * Row view model for one prize entry. It formats the entry's amount as currency and its number
 * with NumberFormatter for the given context, and carries a code and a row index used for
 * alternating row styling.
 */
package com.draretra.lotterylibrary.ui.viewmodel.draw.result;

import android.content.Context;

import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.ui.format.NumberFormatter;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.util.Currency;

public class PrizeItemViewModel extends BaseViewModel {

    private final Context context;
    private final Currency currency;
    private final int index;
    private final String code;
    protected final BetItem prizeData;

    public PrizeItemViewModel(Context context, Currency currency, BetItem prizeData, String code, int index) {
        this.context = context;
        this.currency = currency;
        this.prizeData = prizeData;
        this.code = code;
        this.index = index;
    }

    public String getFormattedValue() {
        return CurrencyFormatter.format(context, currency, prizeData.getAmount());
    }

    /**
     * The index is 0-based, so index 1 (the second row) counts as even and index 0 as odd.
     */
    public boolean isEvenRow() {
        return (index + 1) % 2 == 0;
    }

    public String getCode() {
        return code;
    }

    public String getFormattedAmount() {
        return NumberFormatter.format(context, prizeData.getNumber());
    }

    @Override
    public void onDataChanged() {

    }
}

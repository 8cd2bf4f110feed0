/*
 * Row view model for one Wager of a draw result. The amount is formatted as currency, and the
 * count and the optional bonus as plain numbers. It also carries a label and a 0-based index for
 * alternating row styling.
 */
package com.draretra.lotterylibrary.ui.viewmodel.draw.result;

import android.content.Context;

import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.ui.format.NumberFormatter;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.util.Currency;

public class ResultRowViewModel extends BaseViewModel {

    private final Context context;
    private Currency currency;
    private final int index;
    private final String label;
    protected final Wager prizeData;

    public ResultRowViewModel(Context context, Currency currency, Wager prizeData, String label, int index) {
        this.context = context;
        this.currency = currency;
        this.prizeData = prizeData;
        this.label = label;
        this.index = index;
    }

    public String getFormattedPrimary() {
        return CurrencyFormatter.format(context, this.currency, this.prizeData.getAmount());
    }

    /**
     * A null bonus means there is no secondary value. getFormattedSecondary then returns an empty
     * string, and bindings can use this check to hide the secondary cell.
     */
    public boolean hasSecondaryValue() {
        return this.prizeData.getBonus() != null;
    }

    /**
     * Same parity rule as the prize rows: index 0 is odd and index 1 is even.
     */
    public boolean isEvenRow() {
        return (index + 1) % 2 == 0;
    }

    public String getLabel() {
        return label;

    }

    public String getFormattedSecondary() {
        if (this.prizeData.getBonus() != null) {
            return NumberFormatter.format(context, this.prizeData.getBonus());
        }
        return "";
    }

    public String getFormattedAmount() {
        return NumberFormatter.format(context, this.prizeData.getCount());
    }

    @Override
    public void onDataChanged() {

    }
}

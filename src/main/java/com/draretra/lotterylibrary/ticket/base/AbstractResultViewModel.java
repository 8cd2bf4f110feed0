/*
 * Base data-binding model for one Wager that exposes its amount and date as text formatted with
 * the currency and date formatters. setResult swaps the wager and notifies the bound amountText
 * and dateText properties; the getters read the current wager on each call.
 */
package com.draretra.lotterylibrary.ticket.base;

import android.content.Context;

import com.draretra.lotterylibrary.DataBindingIds;
import com.draretra.lotterylibrary.f.d.wager.Wager;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.util.Currency;

/**
 * Model that wraps a result
 */
public abstract class AbstractResultViewModel extends BaseViewModel
{
    private final Context context;

    private Currency currency;

    private Wager result;

    public AbstractResultViewModel(Context context, Currency currency, Wager result)
    {
        super();

        this.context = context;
        this.currency = currency;
        // Calling setResult here fires the property notifications and onDataChanged during
        // construction, before any subclass constructor body runs.
        setResult(result);
    }

    public String getAmountText()
    {
        return CurrencyFormatter.formatAmount(context, currency, result.getAmount());
    }

    public String getDateText()
    {
        return DateFormatter.formatDate(context, result.getDate());
    }

    public void setResult(Wager result)
    {
        this.result = result;

        notifyPropertyChanged(DataBindingIds.dateText);
        notifyPropertyChanged(DataBindingIds.amountText);

        onDataChanged();
    }
}

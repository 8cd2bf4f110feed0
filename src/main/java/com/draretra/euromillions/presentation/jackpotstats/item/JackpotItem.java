/*
 * A data-binding row model for one jackpot draw: it keeps the context, the currency, the Draw and
 * its list index, and its getters format them fresh on each call. The layout reads the amount, the
 * date and the alternating-row flag through these getters.
 */
package com.draretra.euromillions.presentation.jackpotstats.item;

import android.content.Context;

import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.f.d.draw2.Draw;

import java.util.Currency;

public class JackpotItem extends androidx.databinding.BaseObservable {

    private Context context;
    private Currency currency;
    private Draw stat;
    /**
     * The zero-based index in the adapter's list, used only for row alternation.
     */
    private int position;

    public JackpotItem(Context context, Currency currency, Draw stat, int position) {
        this.context = context;
        this.currency = currency;
        this.stat = stat;
        this.position = position;
    }

    public String getFormattedAmount() {
        return CurrencyFormatter.formatAmount(context, currency, stat.getAmount());
    }

    public String getFormattedDate() {
        return DateFormatter.formatDate(context, stat.getDate());
    }

    public boolean isOddPosition() {
        // position + 1 being even means an odd zero-based index: position 0 gives 1 % 2 = 1, so
        // false, while position 1 gives 2 % 2 = 0, so true.
        return (this.position + 1) % 2 == 0;
    }

}

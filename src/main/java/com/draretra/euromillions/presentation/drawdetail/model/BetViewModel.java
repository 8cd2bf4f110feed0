/*
 * Wraps the library's prize-list view model for one bet and adds a display string that depends on
 * the country. The country is fixed at construction and selects which formatter, if any, rewrites
 * the inherited subtitle. The superclass receives the context, currency, bet and labels unchanged.
 */
package com.draretra.euromillions.presentation.drawdetail.model;

import android.content.Context;

import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.formatter.EuromillionsPlusFormatter;
import com.draretra.euromillions.presentation.common.formatter.ExtraLuxFormatter;
import com.draretra.euromillions.presentation.common.formatter.SwissWinFormatter;
import com.draretra.euromillions.presentation.common.formatter.ZodiacFormatter;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.ui.viewmodel.draw.result.PrizeListViewModel;

import java.util.Currency;
import java.util.List;

public class BetViewModel extends PrizeListViewModel {

    private Country country;

    public BetViewModel(Context context, Currency currency, Bet bet, List<String> labels, Country country) {
        super(context, currency, bet, labels);
        this.country = country;
    }

    /**
     * Switzerland formats the subtitle only when the inherited title is exactly SWISS_WIN, and
     * otherwise returns it as is. Luxembourg, Ireland and Belgium always pass it through their own
     * formatter. Every other country, such as France, gets the raw subtitle.
     */
    public String getDisplay() {
        switch (country) {
            case SWITZERLAND:
                if (getTitle().equals("SWISS_WIN")) {
                    return SwissWinFormatter.format(context, getSubtitle());
                } else {
                    return getSubtitle();
                }
            case LUXEMBOURG:
                return ExtraLuxFormatter.format(context, getSubtitle());
            case IRELAND:
                return EuromillionsPlusFormatter.format(context, getSubtitle());
            case BELGIUM:
                return ZodiacFormatter.formatSign(context, getSubtitle());
            default:
                return getSubtitle();
        }
    }

}

/*
 * Formats one prize order as a display row with two parts. The number text uses a formatter chosen
 * by the country and, for Belgium, by the order's code. The prize text is the order's amount in
 * the country's currency. The index given at construction only drives the alternating even-row
 * flag, and the three-argument constructor passes 0.
 */
package com.draretra.euromillions.presentation.drawdetail.model;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.formatter.IrelandRaffleFormatter;
import com.draretra.euromillions.presentation.common.formatter.M1lhaoFormatter;
import com.draretra.euromillions.presentation.common.formatter.MyBonusFormatter;
import com.draretra.euromillions.presentation.common.formatter.MyMillionFormatter;
import com.draretra.euromillions.presentation.common.formatter.PassThroughFormatter;
import com.draretra.euromillions.presentation.common.formatter.UkMillionaireMakerFormatter;
import com.draretra.euromillions.presentation.common.formatter.ZodiacFormatter;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;

import java.math.BigDecimal;

public class PrizeRowViewModel extends BaseObservable {

    private Order tier;
    private Country country;
    private Context context;
    private int index = 0;

    public PrizeRowViewModel(Context context, Order tier, Country country) {
        this(context, tier, country, 0);
    }

    public PrizeRowViewModel(Context context, Order tier, Country country, int index) {
        this.tier = tier;
        this.country = country;
        this.context = context;
        this.index = index;
    }

    public boolean isEvenIndex() {
        // Tests index + 1, so odd indexes count as even rows. For index 1, 2 % 2 == 0 gives true;
        // for index 0 the result is false.
        return (index + 1) % 2 == 0;
    }

    private String formatNumberText() {
        // France and Monaco share one formatter, and countries without a case return the order
        // name unchanged.
        switch (country) {
            case FRANCE:
            case MONACO:
                return MyMillionFormatter.format(context, tier.getName());
            case UNITED_KINGDOM:
                return UkMillionaireMakerFormatter.format(context, tier.getName());
            case PORTUGAL:
                return M1lhaoFormatter.format(context, tier.getName());
            case SPAIN: {
                String name = tier.getName();
                PassThroughFormatter.format(context, name);
                return name;
            }
            case IRELAND:
                return IrelandRaffleFormatter.format(context, tier.getName());
            case BELGIUM:
                // A Belgian order with any other code falls through into default and returns its
                // raw name.
                if (tier.getCode().equals("JOKER_PLUS_BE")) {
                    return ZodiacFormatter.formatSign(context, tier.getName());
                } else if (tier.getCode().equals("MY_BONUS")) {
                    return MyBonusFormatter.format(context, tier.getName());
                }
            default:
                return tier.getName();
        }
    }

    public boolean hasWinnings() {
        // A zero or negative amount counts as no winnings.
        return tier.getDetail().getAmount().compareTo(BigDecimal.ZERO) > 0;
    }

    public String getNumberText() {
        return formatNumberText();
    }

    public String getPrizeText() {
        // Uses the same detail amount that hasWinnings tests.
        return CurrencyFormatter.format(context, country.getCurrency(context), tier.getDetail().getAmount());
    }

}

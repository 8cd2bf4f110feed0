/*
 * Enumerates the supported countries, each with a three-letter code, a currency and resources for
 * its name, flag and prize flag. fromCode maps a stored code back to a constant, while the name
 * and currency are resolved from resources on first use and cached on the constant.
 */
package com.draretra.euromillions.common.country;

import android.content.Context;

import com.draretra.euromillions.R;

import java.util.Currency;

public enum Country {

    /**
     * UNKNOWN has an empty code and zero for every resource id. fromCode returns it for any code
     * that matches no constant, including null, and also for the empty string.
     */
    UNKNOWN("", 0, 0, 0, 0),
    OTHER("OTH", R.string.euro_currency_code, R.drawable.ic_flag_europe, R.string.other, R.drawable.ic_flag_europe_prize),
    FRANCE("FRA", R.string.euro_currency_code, R.drawable.ic_flag_france, R.string.france, R.drawable.ic_flag_france_prize),
    /**
     * Prize flags can be shared: Monaco uses France's, Andorra uses Spain's and Liechtenstein uses
     * Switzerland's.
     */
    MONACO("MCO", R.string.euro_currency_code, R.drawable.ic_flag_monaco, R.string.monaco, R.drawable.ic_flag_france_prize),
    SPAIN("ESP", R.string.euro_currency_code, R.drawable.ic_flag_spain, R.string.spain, R.drawable.ic_flag_spain_prize),
    ANDORRA("AND", R.string.euro_currency_code, R.drawable.ic_flag_andorra, R.string.andorre, R.drawable.ic_flag_spain_prize),
    UNITED_KINGDOM("GBR", R.string.pound_currency_code, R.drawable.ic_flag_united_kingdom, R.string.united_kingdom, R.drawable.ic_flag_united_kingdom_prize),
    IRELAND("IRL", R.string.euro_currency_code, R.drawable.ic_flag_ireland, R.string.ireland, R.drawable.ic_flag_ireland_prize),
    AUSTRIA("AUT", R.string.euro_currency_code, R.drawable.ic_flag_austria, R.string.austria, R.drawable.ic_flag_austria_prize),
    PORTUGAL("PRT", R.string.euro_currency_code, R.drawable.ic_flag_portugal, R.string.portugal, R.drawable.ic_flag_portugal_prize),
    BELGIUM("BEL", R.string.euro_currency_code, R.drawable.ic_flag_belgium, R.string.belgium, R.drawable.ic_flag_belgium_prize),
    LUXEMBOURG("LUX", R.string.euro_currency_code, R.drawable.ic_flag_luxembourg, R.string.luxembourg, R.drawable.ic_flag_luxembourg_prize),
    SWITZERLAND("CHE", R.string.swiss_franc_currency_code, R.drawable.ic_flag_switzerland, R.string.switzerland, R.drawable.ic_flag_switzerland_prize),
    LIECHTENSTEIN("LIE", R.string.euro_currency_code, R.drawable.ic_flag_liechtenstein, R.string.liechtenstein, R.drawable.ic_flag_switzerland_prize);

    private final String code;
    private final int currencyNameRes;
    private final int flagRes;
    private final int nameRes;
    private final int prizeFlagRes;
    /**
     * An empty string means the name is not yet loaded. Enum constants live for the whole process,
     * so the first name loaded is kept and contexts passed on later calls are not consulted.
     */
    private String cachedName = "";
    /**
     * Stays null until getCurrency first runs.
     */
    private Currency cachedCurrency = null;

    Country(String code, int currencyNameRes, int flagRes, int nameRes, int prizeFlagRes) {
        this.code = code;
        this.currencyNameRes = currencyNameRes;
        this.flagRes = flagRes;
        this.nameRes = nameRes;
        this.prizeFlagRes = prizeFlagRes;
    }

    public static Country fromCode(String code) {
        for (Country country : Country.values()) {
            // code is never null, so a null argument simply matches nothing.
            if (country.code.equals(code)) {
                return country;
            }
        }
        return UNKNOWN;
    }

    public int getFlagRes() {
        return this.flagRes;
    }

    public int getPrizeFlagRes() {
        return this.prizeFlagRes;
    }

    public String getName(Context context) {
        if (this.cachedName.equals("")) {
            this.cachedName = context.getString(this.nameRes);
        }
        return this.cachedName;
    }

    public Currency getCurrency(Context context) {
        if (this.cachedCurrency == null) {
            // Currency.getInstance throws IllegalArgumentException if the resource string is not
            // an ISO 4217 code.
            this.cachedCurrency = Currency.getInstance(context.getString(this.currencyNameRes));
        }
        return this.cachedCurrency;
    }

    public String getCode() {
        return this.code;
    }
}

/*
 * Stores the selected Country as its code in default shared preferences under the current-country
 * key, and reads it back through Country.fromCode.
 */
package com.draretra.euromillions.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.data.BaseContextHolder;
import com.draretra.euromillions.common.country.Country;

public class CountryPreferences extends BaseContextHolder implements CountryStore {

    public CountryPreferences(Context context) {
        super(context);
    }

    @Override
    public Country getCountry() {
        // A missing key yields the empty string, which fromCode turns into UNKNOWN.
        String countryCode = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString(getContext().getString(R.string.param_current_country), "");

        return Country.fromCode(countryCode);
    }

    @Override
    public void setCountry(Country country) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        prefsEditor.putString(getContext().getString(R.string.param_current_country), country.getCode());

        // commit writes synchronously and returns false on failure; a failed write is tried once
        // more, and the result of that second attempt is not checked.
        if (!prefsEditor.commit()) {
            prefsEditor.commit();
        }
    }
}

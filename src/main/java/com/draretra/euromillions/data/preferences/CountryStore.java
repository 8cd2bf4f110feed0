/*
 * Contract for reading and saving the current Country; CountryPreferences backs it with shared
 * preferences.
 */
package com.draretra.euromillions.data.preferences;

import com.draretra.euromillions.common.country.Country;

public interface CountryStore {

    Country getCountry();

    void setCountry(final Country country);
}

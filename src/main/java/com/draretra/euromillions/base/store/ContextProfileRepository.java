/*
 * Reads and writes the user's country profile by building a new CountryPreferences on the held
 * context for each call. Nothing is cached here, so every getProfile reflects the current stored
 * country.
 */
package com.draretra.euromillions.base.store;

import android.content.Context;

import com.draretra.euromillions.base.ContextHolder;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.data.preferences.CountryPreferences;

public class ContextProfileRepository extends ContextHolder implements ProfileRepository {

    public ContextProfileRepository(Context context) {
        super(context);
    }

    @Override
    public Country getProfile() {

        return new CountryPreferences(getContext()).getCountry();
    }

    @Override
    public void saveProfile(Country country) {

        new CountryPreferences(getContext()).setCountry(country);
    }
}

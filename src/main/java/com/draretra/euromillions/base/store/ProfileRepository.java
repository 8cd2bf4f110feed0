/*
 * Contract for loading and saving the user's Country profile.
 */
package com.draretra.euromillions.base.store;

import com.draretra.euromillions.common.country.Country;

public interface ProfileRepository {

    Country getProfile();

    void saveProfile(Country country);
}

/*
 * Chooses the first real screen at launch. If the stored country profile is UNKNOWN it opens the
 * country chooser, otherwise the main screen.
 */
package com.draretra.euromillions.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.countryChooser.CountryChooserActivity;

public class StartAppActivity extends Activity {

    private Country getCountry(){
        return new ContextProfileRepository(this).getProfile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent nextActivity = getCountry() == Country.UNKNOWN
            ? new Intent(this, CountryChooserActivity.class)
            : new Intent(this, MainActivity.class);

        startActivity(nextActivity);
        // Finishing this activity takes it off the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}

/*
 * Activity whose whole content is a SettingsFragment.
 */
package com.draretra.euromillions.presentation.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class PreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // Display the fragment as the main content.
        if (savedInstanceState == null) {
            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one, so adding it again would stack a second copy.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, new SettingsFragment());
            transaction.commit();
        }
    }
}

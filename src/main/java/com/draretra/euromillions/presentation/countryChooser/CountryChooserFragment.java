/*
 * Lets the user pick a country from a list, then applies that choice. When the activity is
 * created, the list is filled with fixed Country values, sorted by localized name with OTHER
 * appended last, and an array copy goes to CountryAdapter. A tap stores the country through
 * ContextProfileRepository and writes default alert, jackpot and refresh preferences. Only then
 * does it start MainActivity and finish the host activity.
 */
package com.draretra.euromillions.presentation.countryChooser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.preference.PreferenceManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryChooserFragment extends ListFragment { 
    
    /**
     * The list is static and shared by every instance, so loadCountries clears it first; otherwise
     * each onActivityCreated call would append duplicate entries.
     */
    private static final List<Country> countries = new ArrayList<>();

    /* ########################################################
     * ############## OVERRIDE GENERIC METHODS ##################
     * ########################################################
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_country_chooser,
                null, false);
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The item comes from the CountryAdapter set in onActivityCreated, so it is always a
        // Country.
        Country country = (Country) getListAdapter().getItem(position);
        saveCountry(country);
        savePreferences(country);
        openMainActivity();
        // Finishing the host activity removes the chooser, so pressing back from MainActivity does
        // not return to it.
        getActivity().finish();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        loadCountries();
        // The adapter receives an array snapshot of the list taken right after loading and
        // sorting.
        CountryAdapter adapter = new CountryAdapter(getContext(), countries
                .toArray(new Country[countries.size()]));
        setListAdapter(adapter);
    }

    
    /* ########################################################
     * ################## PRIVATE METHODS #######################
     * ########################################################
     */	
    
    private void loadCountries() {       
        countries.clear();
        countries.add(Country.FRANCE);
        countries.add(Country.MONACO);
        countries.add(Country.SPAIN);
        countries.add(Country.ANDORRA);

        countries.add(Country.UNITED_KINGDOM);
        countries.add(Country.IRELAND);

        countries.add(Country.AUSTRIA);
        countries.add(Country.PORTUGAL);

        countries.add(Country.BELGIUM);
        countries.add(Country.LUXEMBOURG);
        countries.add(Country.SWITZERLAND);
        countries.add(Country.LIECHTENSTEIN);
        
        // The comparison ignores case and uses names localized for the current context, so the
        // order follows the device language.
        Collections.sort(countries, new Comparator<Country>() {
            
            @Override
            public int compare(Country lhs, Country rhs) {
                return lhs.getName(getContext()).compareToIgnoreCase(rhs.getName(getContext()));
            }
        });

        // "Other" always stays at the end of the sorted list
        countries.add(Country.OTHER);
    }
    
    private void saveCountry(Country country) {
        ContextProfileRepository repo = new ContextProfileRepository(getContext());
        repo.saveProfile(country);
    }
 
    private void savePreferences(Country country) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        // These turn the subscription alert on with a day count of 2 and enable both new-draw and
        // new-prize alerts.
        editor.putBoolean(getString(R.string.param_alert_subscription), true);
        editor.putInt(getString(R.string.param_alert_subscription_day_count), 2);

        editor.putBoolean(getString(R.string.param_alert_new_draw), true);
        editor.putBoolean(getString(R.string.param_alert_new_prize), true);
       
        // The default jackpot threshold depends on the country's currency; see getDefaultJackpot.
        editor.putString(getString(R.string.param_alert_jackpot_amount), getDefaultJackpot(country));
        
        editor.putBoolean(getString(R.string.param_google_play_service_ok), true);
        editor.putBoolean(getString(R.string.param_force_draw_result_refresh), false);
        editor.putBoolean(getString(R.string.param_force_draw_delete_for_fix), false);
        
        editor.putBoolean(getString(R.string.param_force_stats_refresh), true);

        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
    
    // Second entry of the country's jackpot value list, or "0" if there is none
    private String getDefaultJackpot(Country country) {
        String[] dataSrc;
        // UNITED_KINGDOM uses the GBP list, SWITZERLAND uses CHF, and every other value, OTHER
        // included, falls back to EUR.
        switch (country) {
            case UNITED_KINGDOM:
                dataSrc = getResources().getStringArray(R.array.pref_values_jackpot_gbp);
                break;
            case SWITZERLAND:
                dataSrc = getResources().getStringArray(R.array.pref_values_jackpot_chf);
                break;
            default:
                dataSrc = getResources().getStringArray(R.array.pref_values_jackpot_eur);
                break;
        }
        
        return dataSrc.length >= 2 ? dataSrc[1] : "0";
    }
    
    /**
     * Called before the host activity is finished, so the next screen is already requested when
     * the chooser closes.
     */
    private void openMainActivity() {
        Intent i = new Intent(getContext(), MainActivity.class);
        startActivity(i);
    }
    
}

/*
 * Settings screen built from the app_preferences XML. It keeps the list summaries and the jackpot
 * alert choices in step with the stored values, and it turns the subscription alarm on or off.
 * onResume sets the jackpot entries for the current profile, refreshes both summaries and then
 * registers as a shared-preference listener. onPause unregisters it, so changes are handled as
 * they happen only while the fragment is resumed. The Play services check runs once, from
 * onCreatePreferences.
 */
package com.draretra.euromillions.presentation.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.draretra.euromillions.R;
import com.draretra.euromillions.background.ticketSubscription.AlarmScheduler;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Swaps the jackpot list's labels and stored values for the arrays that match the profile. Any
     * profile other than the two named cases gets the euro arrays.
     */
    private void updateJackpotAlertEntries() {
        ListPreference amountList = findPreference(getString(R.string.param_alert_jackpot_amount));
        ProfileRepository profileRepository = new ContextProfileRepository(getContext());
        switch (profileRepository.getProfile()) {
            case UNITED_KINGDOM:
                amountList.setEntries(R.array.pref_entries_jackpot_gbp);
                amountList.setEntryValues(R.array.pref_values_jackpot_gbp);
                break;
            case SWITZERLAND:
                amountList.setEntries(R.array.pref_entries_jackpot_chf);
                amountList.setEntryValues(R.array.pref_values_jackpot_chf);
                break;
            default:
                amountList.setEntries(R.array.pref_entries_jackpot_eur);
                amountList.setEntryValues(R.array.pref_values_jackpot_eur);
                break;
        }
    }

    private void showPlayServicesError() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing flag reads as false, so the error toast is shown unless the flag was stored as
        // true.
        boolean playServicesOk = prefs.getBoolean(getString(R.string.param_google_play_service_ok), false);

        if ( !playServicesOk ) {
            Toast.makeText(getContext(), getString(R.string.error_play_services_ko), Toast.LENGTH_LONG).show();
        }
    }

    private void updateJackpotAlertSummary() {
        ListPreference amountList = findPreference(getString(R.string.param_alert_jackpot_amount));
        // The stored value "-1" selects the no-alert summary. Any other value puts the label of
        // the selected entry into the alert summary.
        if (amountList.getValue().equals( "-1" ) )
            amountList.setSummary(getString(R.string.lbl_jackpot_no_alert_pref_summary));
        else
            amountList.setSummary(getString(R.string.lbl_jackpot_alert_pref_summary, amountList.getEntry()));
    }

    private void updateDrawHistoricSummary() {
        ListPreference daysList = findPreference(getString(R.string.param_draw_historic_count));
        // As with the jackpot list, "-1" selects the all-draws summary, and any other value names
        // the chosen entry in the deletion summary.
        if ( daysList.getValue().equals( "-1") )
            daysList.setSummary(getString(R.string.lbl_draw_historic_all_pref_summary));
        else
            daysList.setSummary(getString(R.string.lbl_draw_historic_delete_pref_summary, daysList.getEntry()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // All summaries are refreshed on each onResume, not only on change, so they match
        // values changed while the listener was unregistered.
        updateJackpotAlertEntries();
        // This must run after updateJackpotAlertEntries. getEntry looks the stored value up in the
        // current entry values, so otherwise the summary would be worked out against the old
        // arrays.
        updateJackpotAlertSummary();
        updateDrawHistoricSummary();

        // Set up a listener whenever a key changes
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for key changes
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.app_preferences);
        // This is checked once when preferences are created, not on each onResume.
        showPlayServicesError();
    }

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {
        // Each check is a separate if that compares against a key string from resources; keys
        // other than these three are ignored.
        if (key.equals(getString(R.string.param_alert_jackpot_amount)))
            updateJackpotAlertSummary();
        if (key.equals(getString(R.string.param_draw_historic_count)))
            updateDrawHistoricSummary();
        if (key.equals(getString(R.string.param_alert_subscription))) {
            SwitchPreferenceCompat subscriptionPreference = findPreference(getString(R.string.param_alert_subscription));
            // The switch's state after the change decides the action: checked schedules the alarm,
            // unchecked cancels it.
            if (subscriptionPreference.isChecked())
                AlarmScheduler.scheduleAlarm(getContext());
            else
                AlarmScheduler.cancelAlarm(getContext());
        }
    }
}

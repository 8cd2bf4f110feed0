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
     * Entries and values must come from the same currency pair. Any profile other than
     * UNITED_KINGDOM or SWITZERLAND gets the euro arrays.
     */
    private void updateJackpotAlertEntries() {
        ListPreference amountList = (ListPreference) j(a0(R.string.param_alert_jackpot_amount));
        ProfileRepository profileRepository = new ContextProfileRepository(H());
        switch (profileRepository.getProfile()) {
            case UNITED_KINGDOM:
                amountList.N0(R.array.pref_entries_jackpot_gbp);
                amountList.P0(R.array.pref_values_jackpot_gbp);
                break;
            case SWITZERLAND:
                amountList.N0(R.array.pref_entries_jackpot_chf);
                amountList.P0(R.array.pref_values_jackpot_chf);
                break;
            default:
                amountList.N0(R.array.pref_entries_jackpot_eur);
                amountList.P0(R.array.pref_values_jackpot_eur);
                break;
        }
    }

    private void showPlayServicesError() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(H());
        // A missing flag reads as false, so the toast also shows before the flag was ever written.
        boolean playServicesOk = prefs.getBoolean(a0(R.string.param_google_play_service_ok), false);

        if ( !playServicesOk ) {
            Toast.makeText(H(), a0(R.string.error_play_services_ko), Toast.LENGTH_LONG).show();
        }
    }

    private void updateJackpotAlertSummary() {
        ListPreference amountList = (ListPreference) j(a0(R.string.param_alert_jackpot_amount));
        // The stored value "-1" selects the no-alert summary; any other value uses the alert
        // summary.
        if (amountList.L0().equals( "-1" ) )
            amountList.s0(a0(R.string.lbl_jackpot_no_alert_pref_summary));
        else
            amountList.s0(b0(R.string.lbl_jackpot_alert_pref_summary, amountList.J0()));
    }

    private void updateDrawHistoricSummary() {
        ListPreference daysList = (ListPreference) j(a0(R.string.param_draw_historic_count));
        // Here too, "-1" selects the all summary instead of the delete summary.
        if ( daysList.L0().equals( "-1") )
            daysList.s0(a0(R.string.lbl_draw_historic_all_pref_summary));
        else
            daysList.s0(b0(R.string.lbl_draw_historic_delete_pref_summary, daysList.J0()));
    }

    @Override
    public void S0() {
        super.S0();
        // All summaries are refreshed on each S0, not only on change, so they match values changed
        // while the listener was unregistered.
        updateJackpotAlertEntries();
        updateJackpotAlertSummary();
        updateDrawHistoricSummary();

        // Set up a listener whenever a key changes
        T1().y().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void N0() {
        super.N0();
        // Stop listening for key changes
        T1().y().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
        // Load the preferences from an XML resource
        P1(R.xml.app_preferences);
        // This is checked once when preferences are created, not on each S0.
        showPlayServicesError();
    }

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {
        // Each branch tests a different key, so only the matching summary or alarm is updated.
        if (key.equals(a0(R.string.param_alert_jackpot_amount)))
            updateJackpotAlertSummary();
        if (key.equals(a0(R.string.param_draw_historic_count)))
            updateDrawHistoricSummary();
        if (key.equals(a0(R.string.param_alert_subscription))) {
            SwitchPreferenceCompat subscriptionPreference = (SwitchPreferenceCompat) j(a0(R.string.param_alert_subscription));
            // The switch state after the change decides whether the alarm is scheduled or
            // cancelled.
            if (subscriptionPreference.B0())
                AlarmScheduler.scheduleAlarm(H());
            else
                AlarmScheduler.cancelAlarm(H());
        }
    }
}

/*
 * Drives the settings screen and the FAQ screens under Robolectric, with AndroidHost.reset() run
 * before and after each test and France saved as the profile. The first test turns the
 * subscription alert on in the default preferences and schedules its alarm. It then toggles the
 * switch in the live SettingsFragment and watches the shadow AlarmManager's queue empty and
 * refill. The second test clicks one FAQ row, builds FaqDetailsActivity from the intent that click
 * started, and compares the shown question and answer with the string resources.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.draretra.euromillions.background.ticketSubscription.AlarmScheduler;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.faq.details.FaqDetailsActivity;
import com.draretra.euromillions.presentation.faq.list.FaqListActivity;
import com.draretra.euromillions.presentation.settings.PreferencesActivity;
import com.draretra.euromillions.presentation.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Settings' subscription-end alert switch and the FAQ answer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFaqTest {

    /**
     * The Robolectric application, set before each test; every preference, string and profile
     * lookup below goes through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AndroidHost.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test in this class runs with France as the saved profile.
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.reset();
    }

    @Test
    public void alertSwitchCancelsAndSchedulesTheDailyCheck() {
        // Puts preferences in the "alert on" state before the screen opens, with the jackpot
        // amount set to the second entry of the euro values array. commit() writes synchronously,
        // so both values are stored before scheduleAlarm and the activity read them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_alert_subscription), true)
                .putString(app.getString(R.string.param_alert_jackpot_amount), app.getResources().getStringArray(R.array.pref_values_jackpot_eur)[1])
                .commit();
        // The daily check is scheduled up front so the first click has an alarm to cancel; without
        // it, the empty-queue check below would pass without proving a cancel.
        AlarmScheduler.scheduleAlarm(app);
        // The shadow is taken once; its scheduled list is read again after each click.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // The cast expects PreferencesActivity to place a SettingsFragment in the content
        // container; findPreference then looks the switch up by the same key written above.
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreferenceCompat alert = settings.findPreference(app.getString(R.string.param_alert_subscription));

        // The first click flips the switch from checked to unchecked, and that must cancel the
        // alarm, leaving the queue empty.
        alert.performClick();
        assertFalse(alert.isChecked());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The second click turns it back on, and exactly one alarm must be queued again, not two.
        alert.performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void faqQuestionOpensItsAnswer() {
        FaqListActivity list = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        ListView questions = list.findViewById(android.R.id.list);
        // The list must hold 8 questions; position 5 is the sixth row, whose click should start
        // the detail activity.
        assertEquals(8, questions.getAdapter().getCount());
        shadowOf(questions).performItemClick(5);

        // Robolectric records the started intent without launching it, so the detail is built from
        // that intent and its extras select the question shown.
        Intent detail = shadowOf(list).getNextStartedActivity();
        FaqDetailsActivity answer = Robolectric.buildActivity(FaqDetailsActivity.class, detail).setup().get();
        assertEquals(app.getString(R.string.faq_question_wrong_country),
                ((TextView) answer.findViewById(R.id.txtQuestion)).getText().toString());
        // The answer string takes the "change country" menu label as its format argument, so the
        // expected text is built the same way.
        assertEquals(app.getString(R.string.faq_answer_wrong_country, app.getString(R.string.menu_item_change_country)),
                ((TextView) answer.findViewById(R.id.txtAnswer)).getText().toString());
    }
}

/*
 * Walks eight countries through the extra-code editor on a single activity. For each country, the
 * profile is switched and the ticket detail reopened from the menu. An ill-formed code must get an
 * error on its input layout and no event, and a well-formed one must be posted as a sticky
 * GridActionEvent carrying the country's game code. Each check removes the event it reads, so the
 * next country again starts with none.
 */
package com.draretra.euromillions.presentation.ticket.detail.extra;

import static com.draretra.euromillions.AndroidHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.event.GridAction;
import com.draretra.euromillions.presentation.event.GridActionEvent;
import com.google.android.material.textfield.TextInputLayout;



import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each country's extra-game editor, as MainActivity opens it for the profile: a code of the wrong
 * format shows the error on the input and is not kept; a good one goes to the ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraCodeRulesTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void eachCountryChecksTheFormatOfItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database helper is static and outlives the application of an earlier test.
        AndroidHost.forgetDatabase();
        EventBus.getDefault().removeAllStickyEvents();
        // France is saved so the activity has a profile when built; each check then sets its own
        // country.
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_tutorial_draw_done), true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Each call passes the input layout, the field, a code that must fail, one that must pass,
        // and the game code expected on the saved event; for France, AB12345 fails and ABCD
        // 1234567 passes.
        check(activity, Country.FRANCE, R.id.tilMyMillion, R.id.txtMyMillionValue, "AB12345", "ABCD 1234567", "MYMILLION");
        check(activity, Country.SPAIN, R.id.tilElMillon, R.id.txtElMillonValue, "AB123456", "ABC 12345", "EL_MILLON_ESP");
        check(activity, Country.PORTUGAL, R.id.tilM1lhao, R.id.txtM1lhaoValue, "AB12345", "ABC12345", "M1LHAO_PRT");
        check(activity, Country.LUXEMBOURG, R.id.tilJokerLux, R.id.txtJokerLuxValue, "12345", "123456", "JOKER_LUX");
        check(activity, Country.BELGIUM, R.id.tilJokerPlusBe, R.id.txtJokerPlusBeValue, "12a456", "654321", "JOKER_PLUS_BE");
        check(activity, Country.UNITED_KINGDOM, R.id.tilRaffleUk, R.id.txtRaffleUkValue, "ABC12345", "ABC123456", "EUROMILLIONS_RAFFLE_UK");
        check(activity, Country.IRELAND, R.id.tilIrelandRaffle, R.id.txtIrelandRaffleValue, "ABC123456", "ABCD12345", "IRELAND_RAFFLE");
        check(activity, Country.SWITZERLAND, R.id.superStarInputLayout, R.id.superStarInput, "1234", "12345", "SUPER_STAR");
    }

    private static void check(MainActivity activity, Country country, int layoutId, int inputId,
            String invalid, String valid, String code) {
        // The profile is saved on the running activity; reopening the ticket detail from the menu
        // then shows that country's editor.
        new ContextProfileRepository(activity).saveProfile(country);
        activity.showTicketDetailFromMenu();
        idle();
        EditText input = activity.findViewById(inputId);
        input.setText(invalid);
        shadowOf(activity).clickMenuItem(R.id.menu_save_extra);
        idle();
        // The message names the country so a failure shows which rule broke.
        assertNotNull(country + " shows no error", ((TextInputLayout) activity.findViewById(layoutId)).getError());
        assertNull(EventBus.getDefault().getStickyEvent(GridActionEvent.class));

        input.setText(valid);
        shadowOf(activity).clickMenuItem(R.id.menu_save_extra);
        idle();
        // removeStickyEvent both returns the event and clears it, which keeps the assertNull of
        // the next country valid.
        GridActionEvent saved = EventBus.getDefault().removeStickyEvent(GridActionEvent.class);
        assertNotNull(country + " kept nothing", saved);
        assertEquals(GridAction.NEW, saved.getAction());
        assertEquals(code, saved.getGrid().getCode());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }
}

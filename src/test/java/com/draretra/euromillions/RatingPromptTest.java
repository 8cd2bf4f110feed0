/*
 * Checks that the enjoy-app prompt, once shown after the sticky Placeholder event and dismissed,
 * is not added again when MainActivity pauses and resumes. setUp clears static state, saves France
 * and turns off the forced draw refresh and the draw tutorial, so no other dialog competes on the
 * first screen. An ActivityController keeps one activity instance across the pause and the resume.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.placeholder.Placeholder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The rating prompt, once shown for a saved ticket, does not come back on the next resume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSchedulerShadow.class)
public class RatingPromptTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, the bus would still hold subscribers and sticky events of an earlier
        // test, and the prompt could appear for the wrong reason.
        AndroidHost.reset();
        Application app = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_force_draw_result_refresh), false)
                .putBoolean(app.getString(R.string.param_tutorial_draw_done), true)
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.reset();
    }

    @Test
    public void promptClosedWithBackStaysClosedAfterResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A saved ticket posts this moment for the prompt (TicketDetailFragment).
        EventBus.getDefault().postSticky(new Placeholder());
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt must exist before it is dismissed, so the final null check cannot pass merely
        // because it never appeared.
        DialogFragment prompt = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("EnjoyAppFragment");
        assertNotNull(prompt);
        // dismiss closes the dialog without an answer, the way the back key does.
        prompt.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Pause and resume run again on the same activity; the prompt must not be added a second
        // time.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("EnjoyAppFragment"));
    }
}

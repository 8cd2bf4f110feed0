/*
 * Follows the launch path twice, by hand. A first launch through StartAppActivity must start
 * CountryChooserActivity. Picking France there saves the profile and starts MainActivity, whose
 * pager and main views are checked. A second launch must then go straight to MainActivity.
 * Robolectric records started intents without launching them, so each step reads the next started
 * intent from the activity's shadow and builds that activity from it.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.StartAppActivity;
import com.draretra.euromillions.presentation.countryChooser.CountryChooserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: chooser on a first start, MainActivity after a choice and on later starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSchedulerShadow.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.reset();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.reset();
    }

    /**
     * Builds StartAppActivity from a launcher intent, as a home-screen tap would, and returns the
     * intent it started, or null if it started none. Callers read the component class name to see
     * where the start led.
     */
    private static Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class, launcher).setup().get();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartChoosesACountryThenLaterStartsOpenTheTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent first = launch();
        assertEquals(CountryChooserActivity.class.getName(), first.getComponent().getClassName());

        CountryChooserActivity chooser = Robolectric.buildActivity(CountryChooserActivity.class, first).setup().get();
        ListView list = chooser.findViewById(android.R.id.list);
        // The chooser's order is not assumed: the row holding Country.FRANCE is found by identity
        // in the adapter. If France were not listed, france would stay -1.
        int france = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == Country.FRANCE) {
                france = i;
            }
        }
        shadowOf(list).performItemClick(france);
        // The click alone must have stored the profile, read back here through a new repository.
        assertEquals(Country.FRANCE, new ContextProfileRepository(app).getProfile());

        Intent main = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Three pages are expected. The draw list is checked on the first page at once, and the
        // ticket list only after page 1 is selected and the queued main-thread work has run.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.sliding_tabs));
        assertNotNull(activity.findViewById(R.id.adView));
        assertNotNull(activity.findViewById(R.id.rvDrawList));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rvTicketList));

        // Now that a profile is saved, a second launch must skip the chooser.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}

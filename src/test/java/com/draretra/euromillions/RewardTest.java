/*
 * Opens MainActivity on index 2 of its pager, the rewards tab, and checks which of three buttons
 * are visible before and after a reward. Clicking the watch button shows an ad but must change
 * nothing. The reward comes only when the test calls the listener of RewardedAd.lastShown, after
 * which both statistics buttons appear and the watch button is hidden. The buttons are looked up
 * once and checked again after each step, so their visibility has to change in place.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rewards tab: no statistics without free access; a reward given by test code opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSchedulerShadow.class)
public class RewardTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.reset();
        Application app = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        // Turns off the forced refresh so the first screen makes no draw request; the draw
        // tutorial flag is not set here.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_force_draw_result_refresh), false)
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.reset();
    }

    @Test
    public void statisticsButtonsShowOnlyAfterAReward() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling lets the pager build the page at index 2, so the button lookups below find its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        View watch = activity.findViewById(R.id.watchAdButton);
        View jackpots = activity.findViewById(R.id.upgradeButton);
        View numbers = activity.findViewById(R.id.secondaryButton);

        assertEquals(View.VISIBLE, watch.getVisibility());
        assertEquals(View.GONE, jackpots.getVisibility());
        assertEquals(View.GONE, numbers.getVisibility());

        // Showing the ad grants nothing by itself.
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the statistics button is checked here: the click alone must not unlock anything.
        assertEquals(View.GONE, jackpots.getVisibility());

        // The listener of the ad the click showed is called by hand with an amount of 1 and the
        // type access, as the ad would on a completed view.
        RewardedAd.lastShown().getOnUserEarnedRewardListener().onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "access";
            }
        });
        // Idling runs what the listener posted, so the visibility changes are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, jackpots.getVisibility());
        assertEquals(View.VISIBLE, numbers.getVisibility());
        assertEquals(View.GONE, watch.getVisibility());
    }
}

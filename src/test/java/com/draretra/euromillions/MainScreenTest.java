/*
 * Runs MainActivity under Robolectric on a fresh database to check the change-of-country flow, the
 * two rating dialog paths, the privacy policy menu and the draw detail held back behind the
 * interstitial. setUp resets the static state, saves France as the profile and turns off the
 * forced draw refresh and the draw tutorial, so the screen starts without either. Rows go straight
 * into SQLite through insert. After each step the tests idle the main looper, so posted work and
 * fragment transactions have run before the assertions.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.placeholder.Placeholder;
import com.draretra.euromillions.presentation.countryChooser.CountryChooserActivity;
import com.draretra.lotterylibrary.common.rating.RatingPrompt;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.database.util.DateConverter;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Main screen: change of country, rating flow, a menu intent, the interstitial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSchedulerShadow.class)
public class MainScreenTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        AndroidHost.reset();
        app = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_force_draw_result_refresh), false)
                .putBoolean(app.getString(R.string.param_tutorial_draw_done), true)
                .commit();
        // Opened after reset, so this handle belongs to this test's application; the rows inserted
        // through it are the ones the activity reads.
        db = LotteryDbHelper.getInstance(app).getWritableDatabase();
    }

    @After
    public void tearDown() throws Exception {
        AndroidHost.reset();
    }

    /**
     * Inserts one row from alternating column and value arguments; every value is stored as its
     * String.valueOf, so a long from DateConverter.toMillis goes in as text. It returns the new
     * row id, and insertOrThrow throws instead of returning -1.
     */
    private long insert(String table, Object... columnsValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsValues.length; i += 2) {
            values.put((String) columnsValues[i], String.valueOf(columnsValues[i + 1]));
        }
        return db.insertOrThrow(table, null, values);
    }

    private short lottery() {
        return ((App) app).getLotteryKey().getCode();
    }

    /**
     * setup runs create, start, resume and makes the activity visible; the idle then runs what
     * those steps posted, such as fragment commits.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void changeOfCountryClearsTheDrawsKeepsTheTicketsAndOpensTheChooser() throws Exception {
        // One draw and one ticket exist beforehand: afterwards the draw table must be empty and
        // the ticket table must still hold its one row.
        insert("draw", "lottery_id", lottery(), "draw_date", DateConverter.toMillis(new LocalDate(2024, 1, 5)));
        insert("ticket", "lottery_id", lottery(), "valid_from", DateConverter.toMillis(new LocalDate(2024, 1, 1)),
                "valid_to", DateConverter.toMillis(new LocalDate(2024, 12, 31)), "name", "mine");
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.menu_change_country);
        // The menu action may start services or queue jobs, so runServices drains them before the
        // tables are counted.
        AndroidHost.runServices();

        assertEquals(0, DatabaseUtils.queryNumEntries(db, "draw"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ticket"));
        assertEquals(Country.UNKNOWN, new ContextProfileRepository(app).getProfile());
        assertEquals(CountryChooserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The profile goes back to UNKNOWN, the chooser is the next started activity and the main
        // activity finishes, so the user must pick a country again.
        assertTrue(activity.isFinishing());
    }

    /**
     * Looks a dialog up by its fragment tag and gives null when none is shown, which assertNull
     * relies on.
     */
    private DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void enjoyingTheAppLeadsToTheStoreRating() {
        MainActivity activity = start();
        // A saved ticket posts this moment for the prompt (TicketDetailFragment).
        EventBus.getDefault().postSticky(new Placeholder());
        shadowOf(Looper.getMainLooper()).idle();

        // The rate button of the first dialog must open AskRatingFragment, and the rate button
        // there must start the store intent checked below.
        AndroidHost.clickText(dialog(activity, "EnjoyAppFragment").getView(), app.getString(R.string.lbl_rate_now));
        AndroidHost.clickText(dialog(activity, "AskRatingFragment").getView(), app.getString(R.string.lbl_rate_now));

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // After either answer, RatingPrompt.shouldShow must be false, so the prompt is not offered
        // again.
        assertFalse(RatingPrompt.shouldShow(app));
    }

    @Test
    public void notEnjoyingTheAppLeadsToTheFeedbackMail() {
        MainActivity activity = start();
        EventBus.getDefault().postSticky(new Placeholder());
        shadowOf(Looper.getMainLooper()).idle();

        // The button showing app_update_later is the negative answer: it must skip
        // AskRatingFragment and show AskFeedbackFragment.
        AndroidHost.clickText(dialog(activity, "EnjoyAppFragment").getView(), app.getString(R.string.app_update_later));
        assertNull(dialog(activity, "AskRatingFragment"));
        AndroidHost.clickText(dialog(activity, "AskFeedbackFragment").getView(), app.getString(R.string.lbl_send_feedback));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser; the mail intent it wraps sits in its EXTRA_INTENT
        // extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + app.getString(R.string.feedback_mail), mail.getDataString());
        assertFalse(RatingPrompt.shouldShow(app));
    }

    @Test
    public void privacyPolicyMenuOpensItsPage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_privacy_policy);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.url_privacy_policy), page.getDataString());
    }

    @Test
    public void drawDetailOpensWhenTheInterstitialIsClosed() throws Exception {
        // Backdates the first install by 3 * 24 * 3600 * 1000 = 259200000 ms, so opening a draw
        // goes through the interstitial, as the null check below expects.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
        long drawId = insert("draw", "lottery_id", lottery(), "draw_date", DateConverter.toMillis(new LocalDate(2024, 1, 5)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        activity.openDrawDetailById(drawId);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the request, no detail fragment exists yet: the ad is shown first.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DrawDetailFragment"));

        // The full-screen ad covers the activity, which resumes when the ad is closed.
        controller.pause().resume();
        // Pausing and resuming the same activity through the controller plays the ad being closed,
        // and the detail must then be added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DrawDetailFragment"));
    }
}

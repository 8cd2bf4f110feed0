/*
 * Drives the app's push-message service, its token registration work and its daily subscription
 * alarm inside Robolectric, then checks the notifications, preferences, database rows and server
 * registrations they leave behind. Each test starts from AndroidHost.reset and a saved France
 * profile, so the static database helper and event bus of an earlier test are gone and
 * country-dependent code always sees the same country. Tests that reach the network start a
 * ResultsServer through AndroidHost.startServer and stop it in a finally block.
 * AndroidHost.runServices runs the work handed to services, including the jobs that
 * JobSchedulerShadow keeps.
 */
package com.draretra.euromillions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import com.draretra.euromillions.background.firebaseCloudMessaging.FirebaseListenerService;
import com.draretra.euromillions.background.firebaseCloudMessaging.FirebaseRegistrationIntentService;
import com.draretra.euromillions.background.ticketSubscription.AlarmScheduler;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.stub.server.ResultsServer;
import com.google.firebase.messaging.RemoteMessage;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** Push messages, token registration and the subscription-end alert. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSchedulerShadow.class)
public class BackgroundTest {

    private Application app;
    /**
     * Default shared preferences of the application: tests write thresholds and tokens here and
     * read back the flags the services set.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Reset comes before getApplication and any database use, so the helper that
        // LotteryDbHelper.getInstance opens later belongs to this test's application and not an
        // earlier one.
        AndroidHost.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // France is the profile every test runs under; the registration test expects its code in
        // the request the server records.
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
    }

    @After
    public void tearDown() throws Exception {
        // Resetting again keeps this test's helper and bus subscribers from reaching the next test
        // class.
        AndroidHost.reset();
    }

    /**
     * Builds a push message from alternating key and value arguments, so ("type", "jackpot",
     * "amount", "40000000") gives the data map type=jackpot, amount=40000000; an odd argument
     * count fails on keyValues[i + 1].
     */
    private static RemoteMessage message(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void jackpotMessageNotifiesOnlyFromTheAlertAmount() {
        // commit writes the threshold synchronously, before the service reads it; 40000000 is
        // below 50000000 and must notify nothing, while 75000000 is above it and must give exactly
        // one notification.
        prefs.edit().putString(app.getString(R.string.param_alert_jackpot_amount), "50000000").commit();
        FirebaseListenerService service = Robolectric.setupService(FirebaseListenerService.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("type", "jackpot", "amount", "40000000", "currency", "EUR", "lottery_code", "EM"));
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(message("type", "jackpot", "amount", "75000000", "currency", "EUR", "lottery_code", "EM"));
        assertEquals(1, shadowOf(notifications).size());
        // The test expects the jackpot notification under id 1000.
        assertNotNull(shadowOf(notifications).getNotification(1000));
    }

    @Test
    public void fixDrawMessageHasTheNextDrawsRefreshDeleteTheLaterDraws() throws Exception {
        SQLiteDatabase db = LotteryDbHelper.getInstance(app).getWritableDatabase();
        short lottery = ((com.draretra.euromillions.common.App) app).getLotteryKey().getCode();
        // Two draws of this lottery, on 1 and 5 March; the fix message names 1 March, and only
        // that draw must remain after the refresh.
        for (LocalDate date : new LocalDate[] {new LocalDate(2024, 3, 1), new LocalDate(2024, 3, 5)}) {
            ContentValues draw = new ContentValues();
            draw.put("lottery_id", lottery);
            draw.put("draw_date", DateConverter.toMillis(date));
            db.insertOrThrow("draw", null, draw);
        }

        // The message alone deletes nothing: it only leaves the flag and the start date in
        // preferences, which are checked right after.
        Robolectric.setupService(FirebaseListenerService.class)
                .onMessageReceived(message("type", "fix_draw", "draw_from", "2024-03-01"));
        assertTrue(prefs.getBoolean(app.getString(R.string.param_force_draw_delete_for_fix), false));
        assertEquals(DateConverter.toMillis(new LocalDate(2024, 3, 1)),
                prefs.getLong(app.getString(R.string.param_force_draw_delete_for_fix_from_date), 0));

        // The draws tab refreshes when it is shown; the server has no draws to send back.
        ResultsServer server = AndroidHost.startServer();
        try {
            // Showing the main activity triggers the draws refresh, and runServices drains the
            // services and jobs it starts, so the deletion has finished before the query below.
            Robolectric.buildActivity(MainActivity.class).setup();
            AndroidHost.runServices();
        } finally {
            // Stopped in finally so the port shared with other runs is freed even when an
            // assertion fails.
            server.stop();
        }
        // One row, dated 1 March, proves that the 5 March draw, later than draw_from, was the one
        // removed.
        try (Cursor c = db.rawQuery("SELECT draw_date FROM draw", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(DateConverter.toMillis(new LocalDate(2024, 3, 1)), c.getLong(0));
        }
    }

    @Test
    public void newTokenIsRegisteredOnceWithTheCountry() throws Exception {
        ResultsServer server = AndroidHost.startServer();
        try {
            // The new token must lead to one registration once runServices has run the work it
            // queues.
            Robolectric.setupService(FirebaseListenerService.class).onNewToken("token-1");
            AndroidHost.runServices();

            List<Map<String, String>> registrations = server.getRegistrations();
            assertEquals(1, registrations.size());
            assertEquals("token-1", registrations.get(0).get("token"));
            assertEquals(Country.FRANCE.getCode(), registrations.get(0).get("country"));

            // Same token and country: a second run sends nothing.
            FirebaseRegistrationIntentService.enqueue(app, new Intent(app, FirebaseRegistrationIntentService.class));
            // The work is enqueued directly with the same stored token and country, and the count
            // must stay at 1.
            AndroidHost.runServices();
            assertEquals(1, server.getRegistrations().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void registrationFailedThreeTimesIsTriedAgainOnTheNextWork() throws Exception {
        // A stored token gives onHandleWork something to register without a token callback from
        // messaging.
        prefs.edit().putString(app.getString(R.string.param_gcm_token), "token-1").commit();
        FirebaseRegistrationIntentService service = Robolectric.setupService(FirebaseRegistrationIntentService.class);
        // onHandleWork is called by reflection on one service instance, not through enqueue, so
        // both runs share that instance and the test decides when each runs.
        Method work = FirebaseRegistrationIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        Runnable handle = () -> {
            try {
                work.invoke(service, new Intent(app, FirebaseRegistrationIntentService.class));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        // No server yet: the three attempts fail.
        AndroidHost.offMain(handle);

        // With the server up, the next run on the same instance must send exactly one
        // registration: the earlier failures do not stop later tries.
        ResultsServer server = AndroidHost.startServer();
        try {
            AndroidHost.offMain(handle);
            assertEquals(1, server.getRegistrations().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void subscriptionEndAlarmNotifiesOnceAndMarksTheTicket() throws Exception {
        SQLiteDatabase db = LotteryDbHelper.getInstance(app).getWritableDatabase();
        ContentValues ticket = new ContentValues();
        ticket.put("lottery_id", ((com.draretra.euromillions.common.App) app).getLotteryKey().getCode());
        ticket.put("valid_from", DateConverter.toMillis(LocalDate.now().minusDays(30)));
        // valid_to is tomorrow, so the subscription ends within a day of the alarm.
        ticket.put("valid_to", DateConverter.toMillis(LocalDate.now().plusDays(1)));
        ticket.put("name", "weekly");
        long id = db.insertOrThrow("ticket", null, ticket);

        // Scheduling must give a repeating alarm with a one-day interval; firing it delivers its
        // intent, and runServices runs whatever service that starts.
        AlarmScheduler.scheduleAlarm(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        alarms.fireAlarm(daily);
        AndroidHost.runServices();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // subscription_end_alerted is 1 once the ticket has been alerted; the single notification
        // above shows the alert was sent.
        try (Cursor c = db.rawQuery("SELECT subscription_end_alerted FROM ticket WHERE _id = ?", new String[] {String.valueOf(id)})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }
}

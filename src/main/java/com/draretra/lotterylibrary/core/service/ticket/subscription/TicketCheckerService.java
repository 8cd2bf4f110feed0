/*
 * Checks for subscription tickets of one game that are about to expire, and shows a single
 * notification about them. enqueueCheck queues the work under a fixed job id. onHandleWork loads
 * the tickets whose alert date falls within a number of days from today. If any are found, it
 * ensures the notification channel exists, builds the notification from the intent's extras, posts
 * it, and then marks the tickets as alerted. All settings come from intent extras, each missing
 * one falling back to a default. Any exception is logged and not rethrown.
 */
package com.draretra.lotterylibrary.core.service.ticket.subscription;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.lotterylibrary.db.ticket.TicketDao;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;

public class TicketCheckerService extends JobIntentService {

    private static final String TAG = TicketCheckerService.class.getName();

    /**
     * Every int extra defaults to 0 when absent, so a caller that omits the icon extras passes 0
     * as a resource id.
     */
    private Notification buildNotification(Intent intent, List<Ticket> expiringTickets,
                                           String notificationChannel) {
        int iconId = intent.getIntExtra("IntentLauncherId", 0);
        int smallIconId = intent.getIntExtra("IntentSmallIconId", 0);
        int notificationColor = intent.getIntExtra("IntentNotificationColorId", 0);

        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel);

        // ... Configure the notification details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches set the same "alarm" category, so the SDK check does not change the
            // result.
            builder.setCategory("alarm");
        } else {
            builder.setCategory("alarm");
        }

        builder.setSmallIcon(smallIconId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));
        builder.setAutoCancel(true);
        // createContentIntent returns null when the activity class extra is missing or cannot be
        // loaded.
        builder.setContentIntent(createContentIntent(intent));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // ... Set the color
        if (notificationColor != 0) {
            builder.setColor(ContextCompat.getColor(this, notificationColor));
        }

        // ... Set the title
        String notificationTitle;
        if (intent.hasExtra("IntentNotificationTitle")) {
            notificationTitle = intent.getStringExtra("IntentNotificationTitle");
        } else {
            notificationTitle = getResources().getString(R.string.notitle);
        }

        builder.setContentTitle(notificationTitle);
        builder.setTicker(notificationTitle);

        // One or many tickets alerted
        if (expiringTickets.size() == 1) {
            // A single ticket is about to expire
            builder.setContentText(getResources().getString(R.string.one_ticket));

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(getResources().getString(R.string.one_ticket));

            builder.setStyle(style);
        } else {
            // Several tickets about to expire, just tell the story
            builder.setContentText(getResources().getString(R.string.some_ticket));

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(getResources().getString(R.string.some_ticket));

            builder.setStyle(style);
        }
        return builder.build();
    }

    /**
     * Channels exist only on API 26 (O) and later, and an existing channel is reused. The id is
     * returned on every SDK level because the NotificationCompat builder always takes one.
     */
    private String createChannel(NotificationManager notificationManager) {
        String notificationChannelId = getResources().getString(R.string.notify_channel_id);
        String notificationChannelName = getResources().getString(R.string.notify_channel_name);
        // O Api:Create a Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a Notification Channel if not yet created
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationChannelId);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(notificationChannelId,
                        notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationChannelId;
    }

    /**
     * The activity is found by class name at runtime. A missing extra makes Class.forName throw
     * NullPointerException, and an unknown name throws ClassNotFoundException; both are caught and
     * give null.
     */
    private PendingIntent createContentIntent(Intent i) {
        PendingIntent contentIntent;
        try {
            String activityClass = i.getStringExtra("IntentActivityToLaunch");
            Class <?> launchClass = Class.forName(activityClass);
            Intent launchIntent = new Intent(this, launchClass);
            contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
        } catch (Exception e) {
            return null;
        }
        return contentIntent;
    }

    /**
     * JobIntentService needs the same job id for every enqueue of a given service class, so 127 is
     * fixed here.
     */
    public static void enqueueCheck(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, TicketCheckerService.class,
                127, intent);
    }

    /**
     * Called only after notify, so tickets are marked only once their alert has been issued.
     */
    private void markNotified(List<Ticket> expiringTickets) {
        SQLiteDatabase db = LotteryDbHelper.getInstance(this.getApplicationContext()).getWritableDatabase();
        TicketDao dao = new TicketDao(db);
        dao.markAlerted(expiringTickets);
    }

    /**
     * The cutoff is today plus daysBefore, which defaults to 2: a check today looks up to two days
     * ahead. A missing game key makes requireNonNull throw, and onHandleWork logs that.
     */
    private List<Ticket> loadExpiringTickets(Intent intent) {
        GameCode key = intent.getParcelableExtra("IntentLotteryKey");
        int daysBefore = intent.getIntExtra("IntentDaysBeforeCount", 2);
        // Read the ticket list for eventual subscription alerts
        SQLiteDatabase db = LotteryDbHelper.getInstance(this.getApplicationContext()).getWritableDatabase();
        TicketDao dao = new TicketDao(db);
        return dao.findSubscriptionAlerts(Objects.requireNonNull(key), LocalDate.now().plusDays(daysBefore));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // Retrieve list of expiring tickets
            List<Ticket> expiringTickets = loadExpiringTickets(intent);

            if (expiringTickets.size() > 0) {

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                String notificationChannelId = createChannel(notificationManager);

                Notification notification = buildNotification(intent, expiringTickets, notificationChannelId);

                // Posting again with the same id replaces the earlier notification, so repeated
                // checks update one notification instead of stacking new ones.
                int notificationId = 500;
                // Check for a custom notification id
                if (intent.hasExtra("IntentNotificationId")) {
                    notificationId = intent.getIntExtra("IntentNotificationId", notificationId);
                }
                // Issue the notification
                if (notificationManager != null) {
                    notificationManager.notify(notificationId, notification);
                    // Update the status of alerts
                    markNotified(expiringTickets);
                }
            }
        } catch (Exception e) {

            // Exceptions with a null message are dropped without any log entry.
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
}

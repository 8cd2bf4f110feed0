package com.draretra.euromillions.background.ticketSubscription;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Manages the single repeating alarm that wakes TicketCheckerAlarmReceiver once a day.
 */
public final class AlarmScheduler {

    private static PendingIntent createPendingIntent(Context context) {
        // A PendingIntent is identified by its request code plus its intent. isAlarmScheduled
        // repeats 0x2710 and the same receiver intent, so both places must change together.
        final int uniqueAlarmRequestCode = 0x2710;
        return PendingIntent.getBroadcast(context, uniqueAlarmRequestCode,
                new Intent(context, TicketCheckerAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent, so a non-null
     * result means a matching one already exists.
     */
    private static boolean isAlarmScheduled(Context context) {
        return PendingIntent.getBroadcast(context, 0x2710,
                new Intent(context, TicketCheckerAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * Returns today at 11:15:00.000 local time. After that hour the trigger lies in the past, and
     * AlarmManager fires it right away.
     */
    private static Calendar getCheckTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static void scheduleAlarm(Context context) {
        // An existing alarm is left untouched, so repeated calls never move its start time.
        if (!isAlarmScheduled(context)) {
            PendingIntent pendingIntent = createPendingIntent(context);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // schedule alarm once a day, starting at 11:15
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    getCheckTime().getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
            );
        }
    }

    public static void cancelAlarm(Context context) {
        if (isAlarmScheduled(context)) {
            PendingIntent pendingIntent = createPendingIntent(context);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Also drop the PendingIntent itself, so that isAlarmScheduled no longer finds it and a
            // later scheduleAlarm sets the alarm again.
            pendingIntent.cancel();
        }
    }
}

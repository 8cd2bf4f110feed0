/*
 * Handles the daily alarm that AlarmScheduler sets up. It packs notification resources, the user's
 * days-before count and the app's lottery key into an intent, then hands that intent to
 * TicketCheckerService.enqueueCheck.
 */
package com.draretra.euromillions.background.ticketSubscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.lotterylibrary.core.service.ticket.subscription.TicketCheckerService;

public final class TicketCheckerAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, TicketCheckerService.class);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Two days is used when this preference has never been saved.
        final int daysBeforeCount = sharedPreferences.getInt(
                context.getString(R.string.param_alert_subscription_day_count), 2) ;

        serviceIntent.putExtra("IntentActivityToLaunch", MainActivity.TAG);
        serviceIntent.putExtra("IntentLauncherId", R.mipmap.ic_launcher);
        serviceIntent.putExtra("IntentSmallIconId", R.drawable.ic_app_notification);
        serviceIntent.putExtra("IntentNotificationColorId", R.color.notificationColor);
        serviceIntent.putExtra("IntentDaysBeforeCount", daysBeforeCount);
        // The cast requires the application object to be App, whose key is built in App.onCreate.
        serviceIntent.putExtra("IntentLotteryKey", ((App)context.getApplicationContext()).getLotteryKey());

        TicketCheckerService.enqueueCheck(context, serviceIntent);
    }
}

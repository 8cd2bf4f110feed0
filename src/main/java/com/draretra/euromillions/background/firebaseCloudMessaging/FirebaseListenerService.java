/*
 * Turns incoming push data messages into local notifications and preference flags.
 * onMessageReceived first loads the notification manager into a field, then picks a handler by the
 * message type. For each type except the draw fix, it first makes sure the matching channel
 * exists. The jackpot, draw and fix handlers set refresh flags in the default shared preferences
 * for other code to act on. The alert handlers then post through buildNotification, whose tap
 * target is either the start activity or a view intent on a supplied link. Exceptions from any
 * handler are sent to Crashlytics instead of being thrown, and a new token is stored and handed to
 * the registration service.
 */
package com.draretra.euromillions.background.firebaseCloudMessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.StartAppActivity;
import com.draretra.lotterylibrary.database.util.DateConverter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FirebaseListenerService extends FirebaseMessagingService {

    /**
     * Assigned at the start of each onMessageReceived. createChannel and postNotification read it,
     * so they only work after that assignment.
     */
    private NotificationManager notificationManager = null;

    // Dispatches the data message on its "type" key
    @SuppressWarnings({"ConstantConditions", "RedundantSuppression"})
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Must come before the switch, because createChannel dereferences this field.
        notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Map<String, String> data = remoteMessage.getData();

        // A missing type becomes the empty string, which matches no case, so the message is
        // ignored. An unknown type also falls through the switch with no effect.
        String messageType = data.containsKey("type") ? data.get("type").toString() : "";

        // Catches bad payload values, such as a non-numeric amount making BigDecimal throw
        // NumberFormatException or a missing key whose null value is dereferenced. The exception
        // is recorded and the rest of that handler is skipped.
        try {

            switch (messageType) {

                case "jackpot":

                    createChannel(R.string.jackpot_notification_channel_id, R.string.jackpot_notification_channel_description);
                    handleJackpotAlert(data);
                    break;

                case "draw":

                    createChannel(R.string.resultat_notification_channel_id, R.string.resultat_notification_channel_description);
                    handleNewPrizeAlert(data);
                    break;

                case "draw_partial":

                    createChannel(R.string.resultat_notification_channel_id, R.string.resultat_notification_channel_description);
                    handleNewDrawAlert(data);
                    break;

                case "app_update":

                    createChannel(R.string.default_notification_channel_id, R.string.default_notification_channel_description);
                    showBuildNotification(data);
                    break;

                case "custom":

                    createChannel(R.string.default_notification_channel_id, R.string.default_notification_channel_description);
                    showGenericNotification(data);
                    break;

                // No channel is created here because this type only writes preferences and posts
                // nothing.
                case "fix_draw":

                    handleDrawFix(data);
                    break;
            }
        }
        catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows an update notice only when the build number compares to build_number_reference as
     * build_compare_operande says. Example: with operand ">" and reference 25, 27 > 25 is true and
     * the notice is shown; with reference 30 it stays hidden. A missing or other operand leaves
     * showNotification false.
     */
    private void showBuildNotification(Map<String, String> data){

        // A missing reference defaults to 0. A non-numeric one throws NumberFormatException, which
        // onMessageReceived catches.
        int i_reference = data.containsKey("build_number_reference") ? Integer.parseInt(data.get("build_number_reference").toString()) : 0;
        int i_build = 27;

        String operande = data.containsKey("build_compare_operande") ? data.get("build_compare_operande").toString() : "";
        String url = "";

        boolean showNotification = false;

        switch (operande) {

            case "=":

                showNotification = i_build == i_reference;
                break;

            case ">":

                showNotification = i_build > i_reference;
                break;

            case "<":

                showNotification = i_build < i_reference;
                break;
        }

        if (showNotification) {

            // A fixed id makes a later update notice replace an earlier one instead of stacking.
            int notificationId = 1300;

            String notificationTitle = data.containsKey("title") ? data.get("title").toString() : "";
            String notificationMessage = data.containsKey("content") ? data.get("content").toString() : "";
            // Private visibility hides the content on a secure lock screen, unlike the public
            // visibility used for draw and jackpot alerts.
            int notificationVisibility = NotificationCompat.VISIBILITY_PRIVATE;
            // A non-empty action routes the tap through buildPlayStoreIntent instead of opening
            // the app.
            String notificationAction = data.containsKey("action") ? data.get("action").toString() : "";
            String notificationUrl = data.containsKey("uri") ? data.get("uri").toString() : url;

            showNotification(
                    notificationId,
                    notificationTitle,
                    notificationMessage,
                    notificationVisibility,
                    notificationAction,
                    notificationUrl,
                    R.string.default_notification_channel_id);
        }
    }

    /**
     * Shows the server-supplied title and text unchanged, with missing keys becoming empty
     * strings. The fixed id replaces any earlier custom notice.
     */
    private void showGenericNotification(Map<String, String> data){

        int notificationId = 1200;

        String notificationTitle = data.containsKey("title") ? data.get("title").toString() : "";
        String notificationMessage = data.containsKey("content") ? data.get("content").toString() : "";
        int notificationVisibility = NotificationCompat.VISIBILITY_PRIVATE;
        String notificationAction = data.containsKey("action") ? data.get("action").toString() : "";
        String notificationUrl = data.containsKey("uri") ? data.get("uri").toString() : "";

        showNotification(
                notificationId,
                notificationTitle,
                notificationMessage,
                notificationVisibility,
                notificationAction,
                notificationUrl,
                R.string.default_notification_channel_id);
    }

    /**
     * Refresh flags are saved before the user's preference is checked, so results refresh even
     * when this alert is turned off. An unset preference counts as on.
     */
    private void handleNewPrizeAlert(Map<String, String> data){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean alert = sharedPreferences.getBoolean(getString(R.string.param_alert_new_prize), true);

        saveRefreshFlags(sharedPreferences);

        if (alert) {

            // An absent lottery_code throws here, so nothing is shown, though the refresh flags
            // are already saved.
            String lotteryCode = data.get("lottery_code").toString();

            int notificationId = 1100;
            String notificationTitle = getString(R.string.alert_new_prize_results_title);
            String notificationMessage = getString(R.string.alert_new_prize_results_content);

            showSimpleNotification(
                    notificationId,
                    notificationTitle,
                    notificationMessage,
                    R.string.resultat_notification_channel_id);
        }
    }

    /**
     * Same flow as handleNewPrizeAlert, but governed by its own preference key and posting under
     * its own notification id.
     */
    private void handleNewDrawAlert(Map<String, String> data){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean alert = sharedPreferences.getBoolean(getString(R.string.param_alert_new_draw), true);

        saveRefreshFlags(sharedPreferences);

        if (alert) {

            String lotteryCode = data.get("lottery_code").toString();

            int notificationId = 1400;
            String notificationTitle = getString(R.string.alert_new_draw_results_title);
            String notificationMessage = getString(R.string.alert_new_draw_results_content);

            showSimpleNotification(
                    notificationId,
                    notificationTitle,
                    notificationMessage,
                    R.string.resultat_notification_channel_id);
        }
    }

    /**
     * draw_from must match a four-digit year, two-digit month and two-digit day joined by hyphens.
     * A missing key or other format throws before anything is saved. Otherwise the fix marker with
     * that date and the refresh flags are both written.
     */
    private void handleDrawFix(Map<String, String> data){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String s_date_from = data.get("draw_from").toString();
        LocalDate drawDate = LocalDate.parse(s_date_from, DateTimeFormat.forPattern("yyyy-MM-dd"));

        saveForceDrawDelete(sharedPreferences, drawDate);
        saveRefreshFlags(sharedPreferences);
    }

    /**
     * Alerts when the stored threshold is non-negative and not above the amount. Example:
     * threshold "50000000" with amount "60000000" gives 50000000 <= 60000000, so it alerts. With
     * no amount the value stays 0, so only a threshold of 0 alerts. A negative threshold never
     * alerts.
     */
    private void handleJackpotAlert(Map<String, String> data){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        saveRefreshFlags(sharedPreferences);

        BigDecimal jackpotAmount = BigDecimal.ZERO;

        if (data.containsKey("amount")) {

            String s_amount = data.get("amount").toString();
            jackpotAmount = new BigDecimal(s_amount);
        }

        // The threshold is stored as text and defaults to "0", so an unset preference alerts on
        // any non-negative amount. A non-numeric value throws NumberFormatException.
        String s_limit = sharedPreferences.getString(getString(R.string.param_alert_jackpot_amount), "0");
        BigDecimal limitAmount = new BigDecimal(s_limit);

        boolean alert = limitAmount.compareTo(BigDecimal.ZERO) >= 0 && limitAmount.compareTo(jackpotAmount) <= 0;

        if (alert) {

            String lotteryCode = data.get("lottery_code").toString();
            // A missing currency key throws NullPointerException, and a code Currency does not
            // know throws IllegalArgumentException; either way nothing is posted.
            Currency currency = Currency.getInstance(data.get("currency").toString());

            int notificationId = 1000;
            String notificationTitle = getString(R.string.alert_jackpot_title);
            // Shows the amount in millions. Dividing by 10^6 always terminates, so divide cannot
            // throw ArithmeticException; for example 60500000 becomes 60.5.
            String notificationMessage = getString(getJackpotContentRes(currency), jackpotAmount.divide(new BigDecimal("1000000")));

            showSimpleNotification(
                    notificationId,
                    notificationTitle,
                    notificationMessage,
                    R.string.jackpot_notification_channel_id);
        }
    }

    /**
     * Uses public visibility with an empty action and link, so tapping opens the app.
     */
    private void showSimpleNotification(int notificationId, String title, String message, int channelId_resource) {

        postNotification(notificationId, title, message, NotificationCompat.VISIBILITY_PUBLIC, "", "", channelId_resource);
    }

    private void showNotification(int notificationId, String title, String message, int visibility, String notificationAction, String notificationUrl, int channelId_resource){

        postNotification(notificationId, title, message, visibility, notificationAction, notificationUrl, channelId_resource);
    }

    /**
     * Posting with an id already in use replaces that earlier notification rather than adding a
     * second one.
     */
    private void postNotification(int notificationId, String title, String message, int visibility, String notificationAction, String notificationUrl, int channelId_resource)
    {
        Notification notification = buildNotification(title, message, visibility, notificationAction, notificationUrl, channelId_resource);

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Returns a view intent on the link only when the action is "playstore". Any other action, or
     * an exception while building, returns null, and the notification then has no tap target.
     */
    private PendingIntent buildPlayStoreIntent(String notificationAction, String notificationUrl){

        PendingIntent appPendingIntent = null;
        boolean b_isValid = true;

        if (notificationAction.equals("playstore")) {

            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does not validate its input, so an empty or odd link still yields an
                // intent here.
                appIntent.setData(Uri.parse(notificationUrl));
                appPendingIntent = PendingIntent.getActivity(getBaseContext(), 0, appIntent, 0);
            }
            catch (Exception e) {

                b_isValid = false;
            }
        }
        else {
            b_isValid = false;
        }

        if (!b_isValid) {
            appPendingIntent = null;
        }

        return appPendingIntent;
    }

    /**
     * Returns a pending intent that opens StartAppActivity, or null if building it throws.
     */
    private PendingIntent buildAppIntent() {

        Intent appIntent;
        PendingIntent appPendingIntent = null;
        boolean b_isValid = true;

        try{

            appIntent = new Intent(getBaseContext(), StartAppActivity.class);
            appPendingIntent = PendingIntent.getActivity(getBaseContext(), 0, appIntent, 0);
        }
        catch(Exception e){

            b_isValid = false;
        }

        if(!b_isValid){

            appPendingIntent = null;
        }

        return appPendingIntent;
    }

    private Notification buildNotification(String title, String msg, int visibility, String notificationAction, String notificationUrl, int channelId_resource) {
        // On API 26+ this id must name a channel that createChannel already made, or the
        // notification is not shown.
        String channelId = getResources().getString(channelId_resource);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext(), channelId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            notificationBuilder.setCategory(Notification.CATEGORY_ALARM);
        }
        else {

            notificationBuilder.setCategory(Notification.CATEGORY_ALARM);
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_app_notification);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setAutoCancel(true);
        // A null or empty action opens the app; any other value goes to buildPlayStoreIntent.
        notificationBuilder.setContentIntent((notificationAction == null || notificationAction.equals("")) ? buildAppIntent() : buildPlayStoreIntent(notificationAction, notificationUrl));
        // Priority and sound affect older versions only; on API 26+ the channel's importance
        // decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setVisibility(visibility);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentText(msg);
        // The big text style lets a long message expand past the single collapsed line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(msg);
        notificationBuilder.setStyle(style);

        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.notificationColor));

        return notificationBuilder.build();
    }

    /**
     * Creates the channel only when no channel with that id exists. The name and high importance
     * therefore apply only at first creation, and settings the user later changed are kept.
     * Returns the resolved id.
     */
    private String createChannel(int id_resource, int description_resource) {
        String channelId = getResources().getString(id_resource);
        String channelName = getResources().getString(description_resource);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannelTemp = notificationManager.getNotificationChannel(channelId);

            if (notificationChannelTemp == null) {

                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }

    /**
     * Stores a true flag and the draw date in milliseconds under the fix keys. Any exception is
     * swallowed, leaving the previous values.
     */
    private void saveForceDrawDelete(SharedPreferences sharedPreferences, LocalDate drawDate){

        try{

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(getString(R.string.param_force_draw_delete_for_fix), true);
            editor.putLong(getString(R.string.param_force_draw_delete_for_fix_from_date), DateConverter.toMillis(drawDate));
            editor.apply();
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Sets both the draw-result and stats refresh flags. apply writes in the background, and any
     * exception leaves the flags unchanged.
     */
    private void saveRefreshFlags(SharedPreferences sharedPreferences){

        try{

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(getString(R.string.param_force_draw_result_refresh), true);
            editor.putBoolean(getString(R.string.param_force_stats_refresh), true);
            editor.apply();
        }
        catch (Exception ignored) {

        }
    }

    /**
     * CHF and GBP have their own format strings; every other code, such as USD, falls back to the
     * euro string.
     */
    private int getJackpotContentRes(Currency currency){

        switch(currency.getCurrencyCode()){

            case "CHF" : return R.string.alert_jackpot_content_chf;
            case "GBP" : return R.string.alert_jackpot_content_gbp;
            default: return R.string.alert_jackpot_content_eur;
        }
    }

    /**
     * The token is saved before the work is enqueued, because registerToken reads it from
     * preferences and not from the intent.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        // make sure token is stored for later
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.param_gcm_token), refreshedToken).apply();

        Intent intent = new Intent(this, FirebaseRegistrationIntentService.class);

        FirebaseRegistrationIntentService.enqueue(this, intent);
    }
}

/*
 * Sends the current messaging token and the profile's country code to a remote registration
 * endpoint as queued background work. onHandleWork runs registerToken, which reads the previous
 * and current token and country from default preferences and the profile repository. It skips when
 * the token or country is empty, or when both match the last registered pair. Otherwise it calls
 * sendRegistration up to three times with doubling pauses. On success it stores the pair as the
 * new previous values, so a later run with unchanged data does nothing.
 */
package com.draretra.euromillions.background.firebaseCloudMessaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.lotterylibrary.f.d.session.SessionParams;
import com.draretra.lotterylibrary.data.remote.RegistrationConnector;

@SuppressWarnings("ConstantConditions")
public class FirebaseRegistrationIntentService extends JobIntentService {

    /**
     * Instance field, reset by each registerToken run. sendRegistration reads it so that only the
     * third failure is reported.
     */
    private int attemptCount = 1;

    /**
     * Work for this class always uses the same job id. Queued requests are handled one after
     * another on a background thread.
     */
    public static void enqueue(Context context, Intent work) {

        JobIntentService.enqueueWork(context, FirebaseRegistrationIntentService.class, 158, work);
    }

    private void registerToken(){

        ProfileRepository profileRepository = new ContextProfileRepository(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String previousGcmToken = sharedPreferences.getString(getString(R.string.param_previous_gcm_token), "");
        String currentGcmToken = sharedPreferences.getString(getString(R.string.param_gcm_token), "");

        String previousCountry = sharedPreferences.getString(getString(R.string.param_previous_country), "");
        String currentCountry = profileRepository.getProfile().getCode();

        // Example: an unchanged token with a changed country still registers again.
        if (currentCountry.equals("") || currentGcmToken.equals("") || (previousGcmToken.equals(currentGcmToken) && previousCountry.equals(currentCountry)))
        {
            // Nothing to register, or neither token nor country changed
            return;
        }

        final int MAX_ATTEMPTS = 3;
        boolean isCallSuccessful = false;

        // Pauses are 1000 ms after the first failure, 2000 ms after the second and 4000 ms after
        // the third, before the loop exits.
        long backoff = 1000L;
        attemptCount = 1;

        while (attemptCount <= MAX_ATTEMPTS && !isCallSuccessful)
        {
            isCallSuccessful = sendRegistration(previousGcmToken, currentGcmToken, currentCountry);

            if (isCallSuccessful)
            {
                // Written only on success, so a failed run is retried in full on the next enqueue.
                sharedPreferences.edit().putString(getString(R.string.param_previous_gcm_token), currentGcmToken).apply();
                sharedPreferences.edit().putString(getString(R.string.param_previous_country), currentCountry).apply();
            }
            else
            {
                try {
                    Thread.sleep(backoff);
                }
                catch (InterruptedException ie) {
                    // Restores the interrupt flag. Later sleeps then throw at once, so the
                    // remaining attempts run without pausing.
                    Thread.currentThread().interrupt();
                }
                // increase backoff exponentially
                backoff *= 2;
            }

            attemptCount++;
        }
    }

    /**
     * Any exception from creating or calling the connector counts as a failure; it is recorded
     * only when attemptCount is 3.
     */
    private boolean sendRegistration(String previousToken, String currentToken, String countryCode){

        boolean isSuccess = false;

        try {

            RegistrationConnector connector = new RegistrationConnector(this);

            SessionParams sessionParams = new SessionParams(
                    previousToken,
                    currentToken,
                    getString(R.string.app_code),
                    countryCode);

            connector.register(sessionParams);

            isSuccess = true;
        }
        catch (Exception e) {

            if (attemptCount == 3) {

                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return isSuccess;
    }

    @Override
    protected void onHandleWork(Intent intent) {

        registerToken();
    }
}

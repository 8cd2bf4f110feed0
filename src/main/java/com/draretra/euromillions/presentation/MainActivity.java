/*
 * Runs the lottery app's main screen. It swaps content fragments into one container, puts a banner
 * ad fragment in the footer, shows interstitial and rewarded ads, and drives the in-app update and
 * rating prompts. Fragments and dialogs answer through EventBus events, which the activity
 * receives only between onResume (register) and onPause (unregister); sticky events posted in
 * between arrive on the next resume. Update state flows from onCreate's listener registration and
 * onResume's checkForUpdate through handleUpdateState to a flexible or immediate flow, whose
 * outcome returns in onActivityResult. Timestamps in the default SharedPreferences throttle the
 * update prompts and gate the free statistics access that rewarded ads grant.
 */
package com.draretra.euromillions.presentation;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.background.firebaseCloudMessaging.FirebaseRegistrationIntentService;
import com.draretra.euromillions.background.ticketSubscription.AlarmScheduler;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.common.hashes.KeyHashes;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.common.placeholder.Placeholder;
import com.draretra.euromillions.presentation.countryChooser.CountryChooserActivity;
import com.draretra.euromillions.presentation.askfeedback.AskFeedbackFragment;
import com.draretra.euromillions.presentation.askfeedback.event.CancelFeedbackEvent;
import com.draretra.euromillions.presentation.askfeedback.event.SendFeedbackEvent;
import com.draretra.euromillions.presentation.askrating.AskRatingFragment;
import com.draretra.euromillions.presentation.askrating.event.NoThanksEvent;
import com.draretra.euromillions.presentation.askrating.event.RateEvent;
import com.draretra.euromillions.presentation.enjoyapp.EnjoyAppFragment;
import com.draretra.euromillions.presentation.enjoyapp.event.LaterEvent;
import com.draretra.euromillions.presentation.enjoyapp.event.RateAppEvent;
import com.draretra.euromillions.presentation.drawResult.DrawResultFragment;
import com.draretra.euromillions.presentation.main.MainTabsBase;
import com.draretra.euromillions.presentation.main.MainTabsFragment;
import com.draretra.euromillions.presentation.ticket.detail.TicketDetailFragment;
import com.draretra.euromillions.presentation.generate.GridEditorFragment;
import com.draretra.euromillions.presentation.events.MarkerB;
import com.draretra.euromillions.presentation.events.MarkerC;
import com.draretra.euromillions.presentation.events.MarkerD;
import com.draretra.euromillions.presentation.events.PageChangedEvent;
import com.draretra.euromillions.presentation.jackpotstats.JackpotStatsFragment;
import com.draretra.euromillions.presentation.numberstats.NumberStatsFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.ExtraTicketFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.IrelandRaffleDetailFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.JokerLuxDetailFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.JokerPlusBeDetailFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.M1lhaoExtraFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.MyMillionExtraFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.RaffleUkExtraFragment;
import com.draretra.euromillions.presentation.ticket.detail.extra.SuperStarFragment;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.common.network.NetworkUtils;
import com.draretra.lotterylibrary.common.rating.RatingPrompt;
import com.draretra.lotterylibrary.core.service.cleaning.CleaningErrorEvent;
import com.draretra.lotterylibrary.core.service.cleaning.CleaningSuccessEvent;
import com.draretra.lotterylibrary.core.service.cleaning.DataCleaningService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Seconds;

public class MainActivity extends ToolbarActivity {

    public static final String TAG = MainActivity.class.getName();

    /**
     * Both request codes only tell the two update flows apart in onActivityResult, so they must
     * stay distinct from each other and from any other request code this activity uses.
     */
    private static final int REQUEST_CODE_UPDATE_FLEXIBLE = 3256;
    private static final int REQUEST_CODE_UPDATE_IMMEDIATE = 1578;

    /**
     * Minimum gap between two interstitials. showInterstitialIfReady checks it against lastAdTime,
     * and the field initialiser also uses it to back-date lastAdTime.
     */
    private static final int INTERSTITIAL_INTERVAL_SECONDS = 80;

    /**
     * Draw whose result detail openDrawDetail shows. The initial -1 means none, and openDrawDetail
     * does nothing for any negative value. The value stays after use, so a later deferred open
     * reuses the last draw set by openDrawDetailById.
     */
    private long drawId = -1L;

    /**
     * Holds the loaded rewarded ad, or null when none is ready. isRewardedAdLoaded reports exactly
     * this null test. Each of the ad's full-screen callbacks clears it, so one ad object is never
     * shown twice.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds the loaded interstitial, or null. showInterstitialIfReady shows it only when it is
     * non-null, and its callbacks clear it and fetch the next one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set when showInterstitialIfReady shows an ad, so that onPostResume opens the draw detail
     * that was held back for it.
     */
    private boolean adShownPending = false;
    /**
     * When true, the pending draw detail is not opened after the ad. onPostResume clears it
     * again.
     */
    private boolean suppressDrawReopen = false;
    /**
     * Starting 80 seconds in the past makes the first difference exactly 80, so the first
     * interstitial can be shown at once.
     */
    private LocalTime lastAdTime = new LocalTime().minusSeconds(INTERSTITIAL_INTERVAL_SECONDS);
    /**
     * Keeps loadRewardedAd from starting a second request while one is outstanding. The load
     * callback resets it on both success and failure.
     */
    private boolean rewardedLoading = false;
    /**
     * Compared in shouldPromptUpdate against clientVersionStalenessDays().
     */
    private int minStalenessDays = 30; // seuil au dela duquel on demande la maj
    /**
     * Read by shouldAskInstallFlexibleUpdate.
     */
    private int installUpdateDelayDays = 2; // delai entre 2 demandes d'installation d'une MAJ telechargee mais non installee
    /**
     * Read by shouldAskFlexibleUpdate.
     */
    private int flexibleUpdateDelayDays = 4; // delai entre 2 demandes de telechargement d'une MAJ flexible
    /**
     * Stays null if FirebaseAnalytics.getInstance throws in initAnalytics. logRateAppEvent then
     * fails inside its own try block and logs nothing.
     */
    private FirebaseAnalytics analytics;
    /**
     * Created in registerInstallStateListener on API 21 and above, or lazily in checkForUpdate.
     * The same instance starts the flows, completes the install and unregisters the listener in
     * onDestroy.
     */
    private AppUpdateManager updateManager;
    /**
     * Kept so that onDestroy can unregister the exact listener object that onCreate registered.
     */
    private InstallStateUpdatedListener installStateListener;
    /**
     * Set before an immediate update flow starts, and when a cancelled immediate flow forces the
     * mandatory dialog. onResume consumes it once to skip the update check. While it is set,
     * onInstallStateChanged skips its toast and dialog.
     */
    private boolean updateInFlight = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests from the device IDs returned by KeyHashes are marked as test requests. The
        // configuration is set before initialize, so it applies to the ads loaded afterwards.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(KeyHashes.getKeyHashes())
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Ad loading waits for SDK initialisation. The interstitial is loaded only once
        // isAppInstalledLongEnough holds. The rewarded ad is requested at once, subject to the
        // guards inside loadRewardedAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (isAppInstalledLongEnough()) {
                    loadInterstitialAd();
                }
                loadRewardedAd();

            }
        });

        // Sets the relative volume of ad audio to half of the full range.
        MobileAds.setAppVolume(0.5f);

        // on efface le precedent sticky
        EventBus.getDefault().removeStickyEvent(Placeholder.class);

        // Below API 21 no update manager or listener is created, and onDestroy then skips
        // unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerInstallStateListener();
        }

        // When the activity is recreated, the fragment manager restores the existing fragments, so
        // they are added here only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.main_content_fragment, new MainTabsFragment());
            // Under Firebase Test Lab the footer stays empty, and the interstitial and rewarded
            // loads are skipped as well.
            if (!isFirebaseTestLab()) {
                ft.replace(R.id.main_footer_fragment, new AdFragment());
            }
            ft.commit();
        }

        // Must run before logRateAppEvent can log anything. If it fails, analytics is left null.
        initAnalytics();
    }

    /**
     * Footer fragment holding the banner AdView. onCreate adds it only on a fresh start and only
     * outside Test Lab.
     */
    public static class AdFragment extends Fragment {

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_ad, container, false);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The banner is requested only once the fragment's view exists. The null check skips
            // the request when there is no view.
            View v = getView();
            if (v != null) {
                AdView adView = v.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

    public void showNewTicketTab() {
        // Opens the ticket screen with no order, using the -1 convention of showTicketTab.
        showTicketTab(-1);
    }

    /**
     * The public entry points delegate to private show methods. Each of those pushes a content
     * fragment onto the back stack, so Back returns to the previous screen.
     */
    public void openTicketDetail(final Order ordre) {
        showTicketDetail(ordre);
    }

    public void openGrid(final BetSlip slip) {
        showGrid(slip);
    }

    /**
     * drawId is stored first because, when an interstitial is shown, the detail is opened later
     * from onPostResume, which reads this field.
     */
    public void openDrawDetailById(final long drawId) {
        this.drawId = drawId;
        // True means an interstitial was just shown and the detail is deferred to onPostResume;
        // false opens the detail now. Example: with the last ad 30 s ago the call returns false
        // and the draw opens at once.
        boolean lancement = showInterstitialIfReady(false);
        if (!lancement) {
            openDrawDetail();
        }
    }

    public void showJackpotStats() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The statistics screens replace the main content under their own tags. Nothing in this
        // class looks those tags up.
        ft.replace(R.id.main_content_fragment, JackpotStatsFragment.newInstance(), "JackpotStatsFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    public void showNumberStats() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.main_content_fragment, NumberStatsFragment.newInstance(), "NumberStatsFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    public void openTicketTab(final long orderId) {
        // Same as showNewTicketTab but for a given order. Passing -1 here is also read as "no
        // ticket".
        showTicketTab(orderId);
    }

    public void showRewardedAd() {
        // With no loaded ad, the call only starts a load, which loadRewardedAd may still skip, and
        // nothing is shown.
        if (isRewardedAdLoaded()) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // gratuit pendant un jour
                    LocalDateTime quand = LocalDateTime.now().plusDays(1);

                    // Earning the reward writes an expiry one day ahead and posts sticky MarkerD.
                    // checkRewardedExpired then returns false until 30 minutes before that expiry,
                    // so no new rewarded ad is loaded meanwhile. Example: a reward at 12:00 gives
                    // an expiry of 12:00 the next day, and loading is allowed again only after
                    // 11:30 that day.
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putLong(getString(R.string.date_free_access_stats), DateConverter.toMillis(quand)).apply();

                    EventBus.getDefault().postSticky(new MarkerD());
                }
            });
        } else {
            loadRewardedAd();
        }
    }

    /**
     * Callback called when an activity is touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // close the ime keyboard if the touch is outside the focused EditText
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only focus on an EditText counts. Touches while another view has focus pass straight
            // through.
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // The field's global visible rectangle is tested against the raw touch position. A
                // tap outside that area clears focus and hides the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        // The event is always passed on, so the tap that hid the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the immediate flow, OK continues normally, a cancel is treated as refusing a
        // required update, and any other code shows the error dialog. Both dialogs close the app
        // when acknowledged.
        if (requestCode == REQUEST_CODE_UPDATE_IMMEDIATE) {
            if (resultCode == RESULT_OK) {
                String message = "Update flow completed! Result code: " + resultCode;
            } else if (resultCode == RESULT_CANCELED) {
                // mise a jour annulee : on la traite comme une mise a jour imposee
                Log.e(MainActivity.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
                // onActivityResult arrives before onResume, so setting this first makes that
                // resume skip checkForUpdate. Without it, another flow could start behind
                // the dialog.
                updateInFlight = true;
                showUpdateMandatoryDialog();
            } else {
                // erreur : on affiche le message d'erreur
                Log.e(MainActivity.class.getSimpleName(), "Update flow error failed! Result code: " + resultCode);
                showUpdateErrorDialog();
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_FLEXIBLE) {
            // The date written below gates startFlexibleUpdate through shouldAskFlexibleUpdate. A
            // cancel here suppresses the request for flexibleUpdateDelayDays (4 days).
            if (resultCode == RESULT_CANCELED) {
                // L'utilisateur a annule la mise a jour. On note la date pour ne pas redemander avant le delai
                PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(getString(R.string.date_previous_ask_flexible_update), DateConverter.toMillis(LocalDateTime.now())).apply();
            } else {
                // Any flexible result other than a cancel writes no date here and goes to the
                // default handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskFeedbackNo(final CancelFeedbackEvent event) {
        // Declining feedback or declining to rate both end in RatingPrompt.dismiss. These handlers
        // only run while the activity is registered, between onResume and onPause.
        RatingPrompt.dismiss(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskFeedbackYes(final SendFeedbackEvent event) {
        // The mail chooser starts first, then the prompt is dismissed, so this answer also stops
        // future rating prompts.
        sendFeedbackMail();
        RatingPrompt.dismiss(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAskRatingGoodTime(final Placeholder event) {
        // Removing the sticky event first makes it fire once per post, instead of again on every
        // later resume.
        EventBus.getDefault().removeStickyEvent(event);
        // moment propice a la demande de note appli
        if (RatingPrompt.shouldShow(this)) {
            // The handlers below turn LaterEvent and RateAppEvent into the feedback or rating
            // dialog. The events from those dialogs then end in RatingPrompt.dismiss.
            showEnjoyAppDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskRatingNo(final NoThanksEvent event) {
        RatingPrompt.dismiss(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskRatingYes(final RateEvent event) {
        // Logging happens before the store opens. A logging failure is swallowed and does not stop
        // openStoreListing.
        logRateAppEvent();
        openStoreListing();
        RatingPrompt.dismiss(this);
    }

    @Override
    public void onBackPressed() {
        // These steps run before super.onBackPressed pops the back stack, so the fragment lookups
        // still see the state before the pop.
        restoreActionBar();

        refreshDrawDetail();

        refreshTicketAndGrid();

        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCountry(final MainTabsBase event) {
        // A MainTabsBase event starts DataCleaningService. Its outcome comes back as the
        // CleaningSuccessEvent or CleaningErrorEvent handled below.
        startDataCleaning();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataCleaningError(final CleaningErrorEvent event) {
        Log.e(event.getThrowable().getClass().getName(), TAG, event.getThrowable());
        // On failure the user stays on the current screen with the current country. The error is
        // shown briefly and reported to Crashlytics.
        Toast.makeText(this, getString(R.string.error_app_crash), Toast.LENGTH_SHORT).show();

        FirebaseCrashlytics.getInstance().recordException(event.getThrowable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataCleaningSuccess(final CleaningSuccessEvent event) {
        // On success the profile is reset and this activity is replaced by the country chooser.
        resetAndChooseCountry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null below API 21, because registerInstallStateListener and
        // checkForUpdate are skipped there.
        if (updateManager != null && installStateListener != null) {
            updateManager.unregisterListener(installStateListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnjoyAppNo(final LaterEvent event) {
        // "Later" in the enjoy-app dialog leads to the feedback dialog; the RateAppEvent handler
        // below leads to the rating dialog.
        showAskFeedbackDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnjoyAppYes(final RateAppEvent event) {
        showAskRatingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Non-sticky events posted while the activity is paused are not delivered here. Sticky
        // ones arrive on the next register in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRequestRewardedAd(final PageChangedEvent event) {
        // The sticky PageChangedEvent is never removed here, so every resume delivers it again and
        // calls loadRewardedAd. The guards inside that method decide whether a request is actually
        // made.
        loadRewardedAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returning from an immediate update flow resumes the activity. Consuming the flag
            // here skips exactly one check, so the flow is not started a second time.
            if (updateInFlight) {
                // une mise a jour etait en cours : on remet le flag a zero
                updateInFlight = false;
            } else {
                // The check reuses the updateManager that onCreate registered the listener on.
                checkForUpdate();
            }
        }

        // Sticky Placeholder and PageChangedEvent events still held by the bus are delivered to
        // their subscribers during this call.
        EventBus.getDefault().register(this);

        // Runs on every resume. The alert preference counts as true when it has never been set.
        scheduleTicketSubscription();

        checkGooglePlayServices();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // After the interstitial closes, the activity resumes and both flags are cleared here.
        // Example: openDrawDetailById(12) shows an ad and draw 12 opens on return.
        // closeEditor(true) shows an ad, nothing opens, and suppressDrawReopen returns to false.
        if (adShownPending) {
            adShownPending = false;
            if (!suppressDrawReopen) {
                openDrawDetail();
            } else {
                suppressDrawReopen = false;
            }
        }
    }

    public void closeEditor() {
        closeEditor(false);
    }

    public void closeEditor(final boolean showInterstitial) {
        // The editor is popped first. When an ad then shows, the true argument keeps onPostResume
        // from opening a draw detail afterwards.
        getSupportFragmentManager().popBackStack();
        if (showInterstitial) {
            // avertissement post-enregistrement d'une grille : on bascule vers l'onglet des grilles, et on tente d'afficher une pub
            showInterstitialIfReady(true);
        }
    }

    public void showTicketDetailFromMenu() {
        // The menu entries open the country-specific detail or the grid editor without any order
        // or slip.
        showTicketDetail(null);
    }

    public void showGridFromMenu() {
        showGrid(null);
    }

    private void showTicketDetail(final Order ordre) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // This default tag is the one committed for BELGIUM, LUXEMBOURG and UNITED_KINGDOM, whose
        // cases do not set their own.
        String tag = "JokerLuxFragment";
        BaseFragment frag = null;

        // The stored profile country picks the fragment class. A null order uses that class's
        // plain newInstance; otherwise the factory that takes the order is used.
        ProfileRepository repository = new ContextProfileRepository(this);
        Country country = repository.getProfile();
        switch (country) {
            case FRANCE:
            case MONACO:
                // France
                if (ordre == null) {
                    frag = MyMillionExtraFragment.newInstance();
                } else {
                    frag = MyMillionExtraFragment.newInstanceWithTicket(ordre);
                }

                tag = "MyMillionFragment";
                break;
            case SPAIN:
                // Espagne
                if (ordre == null) {
                    frag = ExtraTicketFragment.newInstance();
                } else {
                    frag = ExtraTicketFragment.newInstanceWithTicket(ordre);
                }

                tag = "ElMillonFragment";
                break;
            case BELGIUM:
                // Belgique
                if (ordre == null) {
                    frag = JokerPlusBeDetailFragment.newInstance();
                } else {
                    frag = JokerPlusBeDetailFragment.newInstanceWithRaffle(ordre);
                }
                break;
            case PORTUGAL:
                // Portugal
                if (ordre == null) {
                    frag = M1lhaoExtraFragment.newInstance();
                } else {
                    frag = M1lhaoExtraFragment.newInstanceWithTicket(ordre);
                }

                tag = "M1lhaoFragment";
                break;
            case LUXEMBOURG:
                // Luxembourg
                if (ordre == null) {
                    frag = JokerLuxDetailFragment.newInstance();
                } else {
                    frag = JokerLuxDetailFragment.newInstanceWithRaffle(ordre);
                }
                break;
            case UNITED_KINGDOM:
                // Royaume-Uni
                if (ordre == null) {
                    frag = RaffleUkExtraFragment.newInstance();
                } else {
                    frag = RaffleUkExtraFragment.newInstanceWithTicket(ordre);
                }
                break;
            case SWITZERLAND:
                // Suisse
                if (ordre == null) {
                    frag = SuperStarFragment.newInstance();
                } else {
                    frag = SuperStarFragment.newInstanceWithSuperStar(ordre);
                }

                tag = "SuperStarFragment";
                break;
            case IRELAND:
                // Irlande
                if (ordre == null) {
                    frag = IrelandRaffleDetailFragment.newInstance();
                } else {
                    frag = IrelandRaffleDetailFragment.newInstanceWithRaffle(ordre);
                }

                tag = "IrelandRaffleFragment";
                break;
            // Any other country, such as UNKNOWN, leaves frag null, and nothing is committed.
            default:
                tag = "";
                frag = null;
                break;
        }

        // The transaction is committed only when a fragment was picked; otherwise it is dropped
        // without use.
        if (frag != null) {
            ft.replace(R.id.main_content_fragment, frag, tag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void showGrid(final BetSlip slip) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment frag;
        // refreshTicketAndGrid finds the editor by this tag, so the two strings must match.
        String tag = "GridFragment";
        if (slip == null) {
            frag = GridEditorFragment.newInstance();
        } else {
            frag = GridEditorFragment.newInstance(slip);
        }

        ft.replace(R.id.main_content_fragment, frag, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void showTicketTab(final long orderId) { // -1 : sans ticket
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment frag = orderId == -1 ? TicketDetailFragment.newInstance() : TicketDetailFragment.newInstanceForTicket(orderId);
        // refreshTicketAndGrid finds this fragment by the same tag string, so the two must match.
        String tag = "TicketTabFragment";

        ft.replace(R.id.main_content_fragment, frag, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void loadInterstitialAd() {
        // Test Lab runs never load interstitials, so interstitialAd stays null and
        // showInterstitialIfReady returns false there.
        if (!isFirebaseTestLab()) {
            // load the interstitial ad
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    getString(R.string.admob_interstitial_mediation_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The ad is stored before its callback is attached. From this point
                            // showInterstitialIfReady may show it.
                            interstitialAd = ad;

                            // Set the ad's callback.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                // All three outcomes clear the field and start a new load, so a
                                // shown ad object is never reused.
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            // A failure other than a network error retries at once. After a
                            // network error the retry chain stops, and in this class only the
                            // initialisation callback in onCreate starts another load.
                            if (loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                                loadInterstitialAd();
                            }
                        }
                    }
            );
        }
    }

    private void loadRewardedAd() {
        if (!isFirebaseTestLab()) {
            // All three guards must hold: no load is running, free access has expired or ends
            // within 30 minutes, and no ad is already held. Example: a reward earned an hour ago
            // leaves the expiry about a day ahead, so no request is made.
            if (!rewardedLoading && checkRewardedExpired() && (rewardedAd == null)) {
                // Sticky MarkerC is posted when a request starts and sticky MarkerB when an ad
                // arrives, so subscribers that register later still receive them.
                EventBus.getDefault().postSticky(new MarkerC());
                rewardedLoading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this, getString(R.string.admob_rewarded_mediation_ad_unit_id),
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = ad;
                                rewardedLoading = false;
                                EventBus.getDefault().postSticky(new MarkerB());

                                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        rewardedAd = null;
                                        // Reloading after dismissal goes through the same guards.
                                        // If the reward was earned, the expiry is a day ahead and
                                        // no request is made.
                                        loadRewardedAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        rewardedAd = null;
                                        // When the ad cannot be shown, grantFreeAccess gives 30
                                        // minutes of access anyway, provided a network is
                                        // available.
                                        grantFreeAccess();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        rewardedAd = null;
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                rewardedAd = null;
                                rewardedLoading = false;

                                // A failed load grants the same 30 minutes through
                                // grantFreeAccess, again only with a network.
                                grantFreeAccess();
                            }
                        });
            }
        }
    }

    private void sendFeedbackMail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The address comes from resources. The subject is the feedback_sujet format filled with
        // the app name, and a chooser lets the user pick the app that handles the mailto URI.
        intent.setData(Uri.parse("mailto:" + getString(R.string.feedback_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_sujet, getString(R.string.app_name)));
        startActivity(Intent.createChooser(intent, getString(R.string.feedback_action)));
    }

    private void logRateAppEvent() {
        String origin = "popup";
        String country = "";

        try {
            Bundle bParams = new Bundle();

            // The country code comes from the stored profile. Any exception here, including one
            // from a null analytics or profile, is swallowed.
            country = new ContextProfileRepository(this).getProfile().getCode();

            bParams.putString("country", country);
            bParams.putString("origin", origin);
            analytics.logEvent("rate_app", bParams);

        } catch (Exception e1) {
            // nothing
        }
    }

    private void scheduleTicketSubscription() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Alarms are scheduled when the user never changed the alert setting or left it on.
        boolean alertesSouscrites = prefs.getBoolean(getString(R.string.param_alert_subscription), true);

        if (alertesSouscrites) {
            AlarmScheduler.scheduleAlarm(this);
        }
    }

    /**
     * The dialog is not cancelable, so Back cannot dismiss it. OK ends the app with
     * finishAndRemoveTask on API 21+, finishAffinity on API 16 to 20, and finish below that.
     */
    private void showUpdateMandatoryDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.app_name));
        b.setMessage(getString(R.string.app_update_mandatory));
        b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    finish();
                }
            }
        });
        b.setCancelable(false);
        b.show();
    }

    /**
     * Shuts the app down the same way as the mandatory dialog, but with the update error message.
     */
    private void showUpdateErrorDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.app_name));
        b.setMessage(getString(R.string.app_update_error));
        b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    finish();
                }
            }
        });
        b.setCancelable(false);
        b.show();
    }

    /**
     * popup 'non, merci' conduisant a une saisie de commentaire (non approfondi)
     */
    private void showAskFeedbackDialog() {
        FragmentManager fm = getSupportFragmentManager();
        AskFeedbackFragment d = AskFeedbackFragment.newInstance();
        d.show(fm, "AskFeedbackFragment");
    }

    /**
     * popup de demande de note de l'appli
     */
    private void showAskRatingDialog() {
        FragmentManager fm = getSupportFragmentManager();
        AskRatingFragment d = AskRatingFragment.newInstance();
        d.show(fm, "AskRatingFragment");
    }

    private void showUpdateDownloadedDialog() {
        // The throttle is checked here too because onInstallStateChanged calls this method
        // directly, not only through handleUpdateState.
        if (shouldAskInstallFlexibleUpdate()) {
            // date de demande anterieure depassee : demande de mise a jour
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(getString(R.string.app_name));
            b.setMessage(getString(R.string.app_update_downloaded));
            b.setPositiveButton(getString(R.string.update_app_action), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Installs the downloaded update through the same updateManager. No date is
                    // written on this path.
                    updateManager.completeUpdate();
                }
            });
            b.setNegativeButton(getString(R.string.app_update_later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // on ne la redemandera pas avant la previous date_ask_update + install_update_delay_days
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putLong(getString(R.string.date_previous_ask_install_flexible_update), DateConverter.toMillis(LocalDateTime.now())).apply();
                }
            });
            b.setCancelable(false);
            b.show();
        }
    }

    private void startRegistrationService() {
        Intent intent = new Intent(this, FirebaseRegistrationIntentService.class);
        // Hands the intent to the service's enqueue method. checkGooglePlayServices calls this
        // only when Play services and a network are both available.
        FirebaseRegistrationIntentService.enqueue(this, intent);
    }

    private void openDrawDetail() {
        // A negative drawId, such as the initial -1, opens nothing, so a deferred call from
        // onPostResume does nothing before any draw was chosen.
        if (drawId >= 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            String tag = "DrawDetailFragment";

            Fragment frag = DrawResultFragment.newInstance(drawId);

            ft.replace(R.id.main_content_fragment, frag, tag);
            ft.addToBackStack(null);
            ft.commit();

            // The action bar stays hidden while the draw detail is displayed. restoreActionBar
            // shows it again once the back stack count is zero.
            boolean actionBarShown = getSupportActionBar().isShowing();
            if (actionBarShown) {
                    getSupportActionBar().hide();
            }
        }
    }

    private void startDataCleaning() {
        Intent intent = new Intent(this, DataCleaningService.class);
        // Starts a plain service. Its result returns through the bus as CleaningSuccessEvent or
        // CleaningErrorEvent.
        startService(intent);
    }

    private void showEnjoyAppDialog() {
        FragmentManager fm = getSupportFragmentManager();
        EnjoyAppFragment d = EnjoyAppFragment.newInstance();

        d.show(fm, "EnjoyAppFragment");
    }

    private void checkForUpdate() {
        // Creates the manager only when onCreate has not, so that onDestroy unregisters the
        // listener from the instance it was registered on.
        if (updateManager == null) {
            updateManager = AppUpdateManagerFactory.create(this);
        }

        // Requests the update info and checks that the platform will allow the specified type of update.
        updateManager.getAppUpdateInfo().addOnSuccessListener(updateInfo -> onAppUpdateInfo(updateInfo));
    }

    /**
     * Returns true only when an interstitial was actually shown. Example: with lastAdTime
     * 10:00:00, a call at 10:01:10 gives 70 s and returns false. At 10:01:25 it gives 85 s and,
     * with an ad loaded, the ad shows and lastAdTime moves to 10:01:25.
     */
    private boolean showInterstitialIfReady(final boolean suppressDrawReopen) {
        // check at least 80s after last interstitial, and if it's loaded
        LocalTime currentTime = new LocalTime();
        int diffInSeconds = Seconds.secondsBetween(lastAdTime, currentTime).getSeconds();
        if (diffInSeconds >= INTERSTITIAL_INTERVAL_SECONDS) {
            if (interstitialAd != null) {
                // lastAdTime moves only when an ad is shown. A call with no loaded ad leaves it
                // alone, so the next loaded ad can show at once.
                lastAdTime = new LocalTime();
                // This only ever sets the field to true. onPostResume clears it.
                if (suppressDrawReopen) {
                    this.suppressDrawReopen = true;
                }
                interstitialAd.show(MainActivity.this);
                // Set after show; onPostResume consumes it when the activity comes back.
                adShownPending = true;
                return true;
            }
        }

        return false;
    }

    private boolean isGooglePlayServicesAvailable() {
        // Any status other than SUCCESS, including a required services update or disabled
        // services, counts as unavailable.
        int status = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // 0 : services disponibles
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private void resetAndChooseCountry() {
        // reset tuto overlay
        resetTutorialFlag();

        // reset country choice
        ProfileRepository repository = new ContextProfileRepository(this);
        // Saving UNKNOWN clears the country. The chooser is started and this activity finished, so
        // Back does not return here.
        repository.saveProfile(Country.UNKNOWN);

        // start country chooser activity
        Intent intent = new Intent(MainActivity.this, CountryChooserActivity.class);
        startActivity(intent);

        finish();
    }

    private void openStoreListing() {
        try {
            // Tries the Play Store app's market URI first, then the web listing. If neither can be
            // handled, an error toast is shown.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            } catch (ActivityNotFoundException anfe2) {
                Toast.makeText(this, getString(R.string.error_acces_googleplay), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void restoreActionBar() {
        // Reads the back stack count from getFragmentManager. Only at zero is a hidden action bar
        // shown again.
        int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            boolean actionBarShown = getSupportActionBar().isShowing();
            if (!actionBarShown) {
                    getSupportActionBar().show();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleUpdateState(final AppUpdateManager appUpdateManager, final AppUpdateInfo updateInfo) {
        // A finished download is handled before availability. Example: availableVersionCode 120
        // with IMMEDIATE allowed starts the immediate flow. Version 121 with 10 staleness days,
        // FLEXIBLE allowed and no recent cancel starts the flexible flow.
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // MAJ deja telechargee : on demande son installation si le delai est depasse
            if (shouldAskInstallFlexibleUpdate()) {
                showUpdateDownloadedDialog();
            }
        } else {
            // Availability values other than the two cases below do nothing.
            switch (updateInfo.updateAvailability()) {
                case UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS:
                    // If an in-app update is already running, resume the update.
                    if (shouldPromptUpdate(updateInfo) && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startImmediateUpdate(appUpdateManager, updateInfo);
                    }
                    break;
                case UpdateAvailability.UPDATE_AVAILABLE:
                    if (shouldPromptUpdate(updateInfo) && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startImmediateUpdate(appUpdateManager, updateInfo);
                    } else if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && shouldAskFlexibleUpdate()) {
                        startFlexibleUpdate(appUpdateManager, updateInfo);
                    }
                    // sinon, on ne fait rien
                    break;
            }
        }
    }

    private void startFlexibleUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
        try {
            // Starting a flow can throw. The exception is only reported to Crashlytics, and no
            // preference date is written.
            appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, this, REQUEST_CODE_UPDATE_FLEXIBLE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void startImmediateUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
        try {
            // on note qu'on lance une commande de MAJ pour ne pas passer par le onResume et remettre a zero le flag
            updateInFlight = true;
            appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_CODE_UPDATE_IMMEDIATE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void refreshDrawDetail() {
        String tag = "DrawDetailFragment";
        // The cast relies on the tag, so this tag must only ever be used for a DrawResultFragment.
        DrawResultFragment fragment = (DrawResultFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // signaler la possibilite de rafraichir le detail s'il etait deja affiche
            EventBus.getDefault().removeStickyEvent(Placeholder.class);
            // Every Placeholder subscriber registered now receives this event, including
            // onAskRatingGoodTime here, which may open the rating dialog. Removing the sticky copy
            // first keeps an older one from being delivered again later.
            EventBus.getDefault().post(new Placeholder());
        }
    }

    private void refreshTicketAndGrid() {
        String tag = "TicketTabFragment";
        // Tag lookups find fragments still held by the fragment manager, including those on the
        // back stack; only a flag is set on them.
        TicketDetailFragment ticketFragment = (TicketDetailFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (ticketFragment != null) {
            // signaler la possibilite de rafraichir : sera fait si affiche
            ticketFragment.setRefreshPending(true);
        }

        tag = "GridFragment";
        GridEditorFragment gridFragment = (GridEditorFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (gridFragment != null) {
            // signaler la possibilite de rafraichir : sera fait si affiche
            gridFragment.setRefreshPending(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registerInstallStateListener() {
        // Creates instance of the manager.
        updateManager = AppUpdateManagerFactory.create(this);

        // Create a listener to track request state updates.
        installStateListener = state -> onInstallStateChanged(state);

        // Before starting an update, register a listener for updates.
        updateManager.registerListener(installStateListener);
    }

    private void initAnalytics() {
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            // nothing
        }
    }

    /**
     * With availableVersionCode() = 120 this prompts, since 120 % 5 == 0. With 121 it prompts only
     * if clientVersionStalenessDays() is non-null and at least 30. A null staleness leaves the
     * modulo test alone.
     */
    private boolean shouldPromptUpdate(final AppUpdateInfo updateInfo) {
        // la mise a jour est demandee si le code est multiple de 5 ou si la valeur depasse le seuil minimum
        return (((updateInfo.availableVersionCode() % 5) == 0) || ((updateInfo.clientVersionStalenessDays() != null) && (updateInfo.clientVersionStalenessDays() >= minStalenessDays)));
    }

    private boolean isFirebaseTestLab() {
       // Comparing from the "true" literal avoids a null check when the setting is missing. Any
       // other value counts as a normal device.
       return (("true".equals(Settings.System.getString(getContentResolver(), "firebase.test.lab"))));
    }

    private boolean isAppInstalledLongEnough() {
        boolean result = false;

        final PackageManager pManager = getPackageManager();
        try {
            PackageInfo pInfo = pManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            // Example: an app installed on day 1 gets a threshold of day 2, and isAfter first
            // holds on day 3, so interstitials load from the third calendar day. If the package
            // lookup fails, false keeps them off.
            LocalDate firstInstallTime = new LocalDate(pInfo.firstInstallTime);
            firstInstallTime = firstInstallTime.plusDays(1);

            result = (LocalDate.now().isAfter(firstInstallTime));
        } catch (PackageManager.NameNotFoundException e) {
            // Retour si name non trouve
        }

        return result;
    }

    private boolean checkRewardedExpired() {
        // recuperation de la date d'expiration
        long date_limite = PreferenceManager.getDefaultSharedPreferences(this).getLong(getString(R.string.date_free_access_stats), 0);

        // Example: with a stored expiry of 14:20 and the time now 14:00, the limit is 14:30; 14:20
        // is earlier, so this returns true and a load may start. A stored 0, meaning no access was
        // ever granted, also returns true.
        return (date_limite == 0)
                || (DateConverter.toLocalDateTime(date_limite).compareTo(LocalDateTime.now().plusMinutes(30)) < 0);
    }

    private boolean shouldAskFlexibleUpdate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        long date_previous_ask_flexible_update = prefs.getLong(getString(R.string.date_previous_ask_flexible_update), 0);

        // 0 means never asked. With an ask on Monday 10:00 and 4 delay days, the next ask is
        // allowed after Friday 10:00. The key is written when the flexible flow is cancelled.
        return ((date_previous_ask_flexible_update == 0) || (DateConverter.toLocalDateTime(date_previous_ask_flexible_update).plusDays(flexibleUpdateDelayDays).compareTo(LocalDateTime.now()) < 0));
    }

    private boolean shouldAskInstallFlexibleUpdate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        long date_previous_ask_install_flexible_update = prefs.getLong(getString(R.string.date_previous_ask_install_flexible_update), 0);

        // Uses the same rule as shouldAskFlexibleUpdate, with installUpdateDelayDays of 2. The key
        // is written when the user picks "later" in the downloaded dialog.
        return ((date_previous_ask_install_flexible_update == 0) || (DateConverter.toLocalDateTime(date_previous_ask_install_flexible_update).plusDays(installUpdateDelayDays).compareTo(LocalDateTime.now()) < 0));
    }

    private void onAppUpdateInfo(AppUpdateInfo updateInfo) {
        // Always passes the field, so flows start on the same manager that the install listener is
        // registered on.
        handleUpdateState(updateManager, updateInfo);
    }

    private void onInstallStateChanged(InstallState installState) {
        // DOWNLOADED is also tested in handleUpdateState, so both routes end
        // in showUpdateDownloadedDialog. The error toast below shows whether or not an update is
        // in flight.
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            if (!updateInFlight) {
                // message 'telechargement en cours' si aucune MAJ n'a ete lancee ici
                Toast.makeText(MainActivity.this, getString(R.string.app_update_downloading), Toast.LENGTH_SHORT).show();
            }
        } else if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            if (!updateInFlight) {
                // on affiche le message 'souhaitez installer la mise a jour'
                showUpdateDownloadedDialog();
            }
        } else if (installState.installStatus() == InstallStatus.FAILED) {
            // une erreur de telechargement
            Toast.makeText(MainActivity.this, getString(R.string.app_update_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void grantFreeAccess() {
        // Without a network nothing is granted or posted. Example: a grant at 15:00 writes an
        // expiry of 15:30, and sticky MarkerD follows.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            // gratuit une demi-heure
            LocalDateTime quand = LocalDateTime.now().plusMinutes(30);

            PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putLong(getString(R.string.date_free_access_stats), DateConverter.toMillis(quand)).apply();

            EventBus.getDefault().postSticky(new MarkerD());
        }
    }

    private void checkGooglePlayServices() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // When Play services are available but there is no network, the stored flag is left as it
        // was and registration is skipped.
        if (!isGooglePlayServicesAvailable()) {
            prefs.edit().putBoolean(getString(R.string.param_google_play_service_ok), false).apply();
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            prefs.edit().putBoolean(getString(R.string.param_google_play_service_ok), true).apply();
            startRegistrationService();
        }
    }

    /**
     * suppression du flag de tutoriel
     */
    private void resetTutorialFlag() {
        // Called only from resetAndChooseCountry. It writes false under param_tutorial_draw_done
        // before the country chooser starts.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(getString(R.string.param_tutorial_draw_done), false);
        editor.apply();
    }

}

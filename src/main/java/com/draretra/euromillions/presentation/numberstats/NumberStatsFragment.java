/*
 * Hosts the number statistics screen: a pull-to-refresh area, a two-tab pager of lists and a
 * toolbar refresh action. A refresh starts UpdateStatsService and then waits for a sticky
 * StatsUpdatedEvent or StatsUpdateException on the EventBus. On success it clears the
 * force-refresh preference and forces the prize loader to reload. The loader's first result
 * becomes two sticky summaries that the tab fragments pick up. The statsLoading flag ties these
 * steps together: a second refresh is ignored while one runs, and the spinner is reset only once
 * the service reports back.
 */
package com.draretra.euromillions.presentation.numberstats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.amlcurran.showcaseview.ShowcaseView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.binding.FragmentNumberStatsBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.target.ToolbarPosition;
import com.draretra.euromillions.presentation.stats.summary.FirstDrawSummary;
import com.draretra.euromillions.presentation.stats.summary.SecondDrawSummary;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdateException;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdatedEvent;
import com.draretra.lotterylibrary.core.service.statistic.UpdateStatsService;
import com.draretra.lotterylibrary.loader.prize.PrizeLoader;
import com.draretra.lotterylibrary.loader.prize.PrizeQuery;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;
import com.draretra.lotterylibrary.common.network.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberStatsFragment extends BaseFragment {

    /**
     * Built by showTutorial and still null when the tutorial is done or the toolbar is missing,
     * which is why refreshStats checks it before hiding.
     */
    private ShowcaseView showcaseView = null;
    /**
     * True from startStatsService until either stats event handler runs; while set, refreshStats
     * starts no second service and stopRefreshing(false) leaves the spinner running.
     */
    private boolean statsLoading  = false;
    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views assumes
     * the view currently exists.
     */
    private FragmentNumberStatsBinding binding = null;

    /**
     * Runs only after a successful update, so checkForceRefresh stops triggering on later resumes;
     * after a failed update the flag stays set and the next resume tries again.
     */
    private void clearForceRefreshPref() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean(getString(R.string.param_force_stats_refresh), false);
            prefsEditor.apply();
        } catch (Exception e) {
            // We don't want the app to crash because of failing to clear the preference.
            // Just ignore the exception.
        }
    }

    /**
     * Called from the pager listener so that pull-to-refresh works only while the first tab is
     * selected.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (binding.srfNumberStatsList != null) {
            binding.srfNumberStatsList.setEnabled(enabled);
        }
    }

    /**
     * Called on every connected refresh, whether by swipe or menu, so showTutorial skips the
     * showcase from then on.
     */
    private void markTutorialDone() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(getString(R.string.param_tutorial_stats_done), true);
        prefsEditor.apply();
    }

    /**
     * Runs on each resume; while offline a set flag does nothing and no toast appears, because
     * refreshStats is not called.
     */
    private void checkForceRefresh() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean forceRefresh = prefs.getBoolean(getString(R.string.param_force_stats_refresh), false);

        if (forceRefresh && NetworkUtils.isConnected(getContext())) {
            refreshStats();
        }
    }

    /**
     * Queries the stored draws for the app's lottery key with their numbers, then turns the result
     * into the summaries the tab pages display.
     */
    private final LoaderManager.LoaderCallbacks<List<PlayOrder>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<PlayOrder>>() {
        @Override
        public Loader<List<PlayOrder>> onCreateLoader(int i, Bundle bundle) {
            PrizeQuery.Builder queryBuilder = new PrizeQuery.Builder();
            queryBuilder.addItem(((App) getContext().getApplicationContext()).getLotteryKey());
            queryBuilder.setWithNumbers(true);

            PrizeQuery grilleQueryClause = queryBuilder.build();
            return new PrizeLoader(getContext(), grilleQueryClause);
        }

        @Override
        public void onLoadFinished(Loader<List<PlayOrder>> listLoader, List<PlayOrder> playOrders) {
            // Only the first play order is used, and an empty result posts nothing. Both summaries
            // are sticky, so each tab gets its own even if it registers later.
            if (playOrders.size() > 0) {
                // notify stats are loaded
                EventBus.getDefault().postSticky(new SecondDrawSummary(playOrders.get(0)));
                EventBus.getDefault().postSticky(new FirstDrawSummary(playOrders.get(0)));
            }
        }

        @Override
        public void onLoaderReset(Loader<List<PlayOrder>> listLoader) {
        }
    };

    /**
     * With force false the spinner is reset only when no update is running, so the offline branch
     * of refreshStats leaves the spinner of a running service alone.
     */
    private synchronized void stopRefreshing(boolean force) {
        if (statsLoading == false || force) {
            binding.srfNumberStatsList.setEnabled(true);
            binding.srfNumberStatsList.setRefreshing(false);
        }
    }

    /**
     * Reverses showTutorialTexts, swapping the text fallback back for the refresh area.
     */
    private void showRefreshLayout() {
        binding.txtTutorialTitle.setVisibility(View.GONE);
        binding.txtTutorialContent.setVisibility(View.GONE);
        binding.srfNumberStatsList.setVisibility(View.VISIBLE);
    }

    private void initLoader() {
        // This id must match the getLoader call in onUpdateStatsSuccess, which forces this loader
        // to reload after an update; initLoader reuses an existing loader with the same id.
        LoaderManager.getInstance(this).initLoader(82, null, loaderCallbacks);
    }

    private void setupSwipeRefresh() {
        binding.srfNumberStatsList.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull takes the same path as the toolbar action, including the network check and the
        // statsLoading guard.
        binding.srfNumberStatsList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStats();
            }
        });
        binding.srfNumberStatsList.setEnabled(true);
    }

    public static NumberStatsFragment newInstance() {
        return new NumberStatsFragment();
    }

    /**
     * The flag is set before the service starts, so a repeat refresh in the meantime is ignored;
     * the service reports back through the sticky events handled below.
     */
    private void startStatsService() {
        statsLoading = true;
        Intent startIntentSyncStats = new Intent(getContext(), UpdateStatsService.class);
        startIntentSyncStats.putExtra("lottery_key", ((App) getContext().getApplicationContext()).getLotteryKey());
        startIntentSyncStats.putExtra("intent_currency_key", new ContextProfileRepository(getContext()).getProfile().getCurrency(getContext()).getCurrencyCode());
        getContext().startService(startIntentSyncStats);
    }

    /**
     * Offline, it shows a toast and resets the spinner only if no update is running. Online, it
     * hides the showcase, restores the refresh area and marks the tutorial done every time, but
     * starts the service only when statsLoading is false.
     */
    private void refreshStats() {
        if (NetworkUtils.isConnected(getContext())) {
            if (showcaseView != null && showcaseView.isShowing()) {
                showcaseView.hide();
            }

            showRefreshLayout();
            markTutorialDone();

            if (! statsLoading) {
                binding.srfNumberStatsList.setEnabled(false);
                binding.srfNumberStatsList.setRefreshing(true);
                startStatsService();
            }
        } else {
            stopRefreshing(false);
            Toast.makeText(getContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs the host activity to be a ToolbarActivity. If building the showcase throws, it falls
     * back to the inline tutorial texts, which hide the refresh area, and records the failure to
     * Crashlytics; with a null toolbar nothing is shown.
     */
    private void showTutorial() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean isTutorialDone = prefs.getBoolean(getString(R.string.param_tutorial_stats_done), false);

        if (! isTutorialDone) {
            Toolbar toolbar = ((ToolbarActivity)getActivity()).getToolbar();
            if (toolbar != null) {
                try {
                    ShowcaseView.Builder summaryBuilder = new ShowcaseView.Builder(getActivity());
                    summaryBuilder.withMaterialShowcase();
                    summaryBuilder.setStyle(R.style.CustomShowcaseTheme);

                    summaryBuilder.setTarget(new ToolbarPosition(toolbar, R.id.menu_refresh_numbers_stats));
                    summaryBuilder.setContentTitle(getString(R.string.tutorial_refresh_stats_title));
                    summaryBuilder.setContentText(getString(R.string.tutorial_refresh_stats_content));
                    showcaseView = summaryBuilder.build();
                    showcaseView.hideButton();
                    showcaseView.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
                    showcaseView.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
                } catch (Exception e) {
                    if (showcaseView != null && showcaseView.isShowing()) {
                        showcaseView.hide();
                    }

                    showTutorialTexts();
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Can't show tutorial (item is null) -> fallback"));
                }
            }
        }
    }

    private void showTutorialTexts() {
        binding.txtTutorialTitle.setVisibility(View.VISIBLE);
        binding.txtTutorialContent.setVisibility(View.VISIBLE);
        binding.srfNumberStatsList.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_numbers_stats_list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the refresh area is wired here; the pager, the tabs and the loader are set up later
        // in onActivityCreated.
        binding = FragmentNumberStatsBinding.inflate(inflater, container, false);
        View content = binding.getRoot();
        showRefreshLayout();
        setupSwipeRefresh();

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_refresh_numbers_stats:
                refreshStats();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the handlers are not called; sticky events posted in the meantime are
        // delivered on the next register.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering delivers any sticky update event posted while paused, so a result that
        // arrived in the background is still handled.
        EventBus.getDefault().register(this);
        checkForceRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatsError(StatsUpdateException se) {
        statsLoading = false;
        // Removed so that the next register does not deliver the failure again and repeat the
        // toast.
        EventBus.getDefault().removeStickyEvent(StatsUpdateException.class);
        Log.e(se.getError().getClass().getName(), NumberStatsFragment.class.getSimpleName(), se.getError());
        stopRefreshing(true);
        Toast.makeText(getContext(), getString(R.string.error_update_result), Toast.LENGTH_SHORT).show();
        FirebaseCrashlytics.getInstance().recordException(se.getError());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatsSuccess(StatsUpdatedEvent ue) {
        statsLoading = false;
        // statsLoading is cleared first, so this call does reset the spinner.
        stopRefreshing(false);
        clearForceRefreshPref();
        // Removed so that a later resume does not clear the preference and reload a second time.
        EventBus.getDefault().removeStickyEvent(StatsUpdatedEvent.class);
        Loader loader = LoaderManager.getInstance(this).getLoader(82);
        if (loader != null) {
            // Reruns the prize query; its result posts fresh summaries to the tabs.
            loader.forceLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pager and tabs are looked up through the activity, so their ids must be reachable
        // from the activity's view tree once this fragment's view is attached.
        ViewPager viewPager = getActivity().findViewById(R.id.pagerNumberStats);
        viewPager.setAdapter(new NumberStatsPagerAdapter(getChildFragmentManager(), getActivity()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setRefreshEnabled(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabLayout = getActivity().findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Started after the pager and tabs exist; the tutorial is attempted last.
        initLoader();
        showTutorial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the refresh action that the
        // showcase targets is never added.
        setHasOptionsMenu(true);
    }
}

/*
 * Shows the jackpot history of the app's lottery as a pull-to-refresh list. Stored data arrives
 * through a loader, and fresh data is fetched by a background service. Once the activity is
 * created the loader starts, and its result fills the adapter and the last-update label. A refresh
 * can come from a swipe, the menu item, or a saved force flag checked on each resume. It starts
 * UpdateStatsService when a network is available and no update is already running; the service
 * replies with sticky EventBus events, which are handled only while the fragment is resumed. On
 * success the loader is made to reload, and on failure the spinner stops and an error appears,
 * while the updating and loaderRunning flags decide when the spinner and the loading view go away.
 */
package com.draretra.euromillions.presentation.jackpotstats;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.binding.JackpotStatsBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.target.ToolbarPosition;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdateException;
import com.draretra.lotterylibrary.core.service.statistic.StatsUpdatedEvent;
import com.draretra.lotterylibrary.core.service.statistic.UpdateStatsService;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;
import com.draretra.lotterylibrary.common.network.NetworkUtils;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.loader.prize.PrizeLoader;
import com.draretra.lotterylibrary.loader.prize.PrizeQuery;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JackpotStatsFragment extends BaseFragment {

    private JackpotStatsAdapter adapter;
    /**
     * Stays null unless showTutorial has built a showcase; refreshStats hides it once the user
     * refreshes.
     */
    private ShowcaseView showcase = null;

    private JackpotStatsBinding binding = null;
    /**
     * True from startUpdateService until either event handler runs. While true, refreshStats will
     * not start a second service, and updateRefreshState(false) keeps the spinner going.
     */
    private boolean updating = false;
    /**
     * True from startLoader until onLoadFinished. The later reload forced by onUpdateStatsSuccess
     * does not set it again.
     */
    private boolean loaderRunning = false;

    /**
     * Failures are ignored. If the flag stays true, the next onResume refreshes again.
     */
    private void clearForceRefreshFlag() {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putBoolean(getString(R.string.param_force_stats_refresh), false);
            editor.apply();
        } catch (Exception e) {
            // DON'T CARE
        }
    }

    /**
     * Called on every refresh attempt; once the flag is true, showTutorial never builds the
     * showcase again.
     */
    private void markTutorialDone() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean(getString(R.string.param_tutorial_stats_done), true);
        editor.apply();
    }


    /**
     * Checks if the stats have to be updated.
     */
    private void checkForceRefresh() {
        // The force flag triggers a refresh on every onResume until a successful update clears it.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.param_force_stats_refresh), false)) {
            // refreshStats checks the network and the updating flag itself, so resuming again and
            // again never starts a second service while one is running.
            refreshStats();
        }
    }

    /**
     * Only onLoadFinished calls this, and it clears loaderRunning first, so on that path the
     * loading view is always hidden and swiping is turned back on.
     */
    private synchronized void showContent() {
        if (!loaderRunning) {
            binding.loadingView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setEnabled(true);
        }

        // Undoes the GONE set by setupRefreshLayout or by showEmptyState, so the list appears
        // after the first load even if it is empty.
        if (binding.swipeRefreshLayout.getVisibility() == View.GONE) {
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the current refresh state.
     *
     * @param force Indicates whether the pull to refresh should be stopped in any case.
     */
    private synchronized void updateRefreshState(boolean force) {
        // After a load, force is false, so the spinner stops only when no update is running. For
        // example, if a load finishes while updating is true, the spinner keeps going until the
        // service's event arrives. The error handler passes true.
        if (!updating || force) {
            binding.swipeRefreshLayout.setEnabled(true);
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the empty state and shows the refresh layout.
     */
    private void showRefreshLayout() {
        // The reverse of showEmptyState.
        binding.emptyStateTitle.setVisibility(View.GONE);
        binding.emptyStateMessage.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void setupAdapter() {
        adapter = new JackpotStatsAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
    }

    private void startLoader() {
        // Id 67 is also how onUpdateStatsSuccess finds this loader to force a reload. initLoader
        // reuses an existing loader with that id instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(67, null, statsLoaderCallbacks);
        loaderRunning = true;
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Initializes the refresh layout.
     */
    private void setupRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Setup refresh listener which triggers new data loading
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStats();
            }
        });

        // The list stays hidden and swiping stays off until the first load finishes, when
        // showContent turns both back on.
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setEnabled(false);
    }

    public static JackpotStatsFragment newInstance() {
        return new JackpotStatsFragment();
    }

    private void startUpdateService() {
        // Set before the service starts, so another refresh in the meantime only hides the
        // tutorial and starts nothing.
        updating = true;

        Intent service = new Intent(getContext(), UpdateStatsService.class);
        service.putExtra("lottery_key", ((App) getContext().getApplicationContext()).getLotteryKey());
        // The service gets the lottery key and the profile currency as an ISO code such as EUR, so
        // the data it fetches matches what the adapter formats.
        service.putExtra("intent_currency_key", new ContextProfileRepository(getContext()).getProfile().getCurrency(getContext()).getCurrencyCode());
        getContext().startService(service);
    }

    private void refreshStats() {
        // With no network, only the spinner that a swipe may have started is stopped; the updating
        // flag and the force flag stay as they are.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            binding.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        if (showcase != null && showcase.isShowing()) {
            showcase.hide();
        }

        // Any refresh attempt replaces the empty state that the tutorial fallback may have shown.
        showRefreshLayout();
        markTutorialDone();

        // If an update is already running, the spinner started by the earlier call keeps going,
        // and no second service is started.
        if (!updating) {
            binding.swipeRefreshLayout.setEnabled(false);
            binding.swipeRefreshLayout.setRefreshing(true);
            startUpdateService();
        }
    }

    private void showTutorial() {
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(getString(R.string.param_tutorial_stats_done), false)) {
            // The cast requires the host activity to be a ToolbarActivity. If the toolbar is null,
            // the tutorial is skipped without any fallback.
            Toolbar toolbar = ((ToolbarActivity) getActivity()).getToolbar();

            if (toolbar != null) {
                try {
                    ShowcaseView.Builder builder = new ShowcaseView.Builder(getActivity());
                    builder.withMaterialShowcase();
                    builder.setStyle(R.style.CustomShowcaseTheme);
                    // Points at the refresh menu item, which is the same item
                    // onOptionsItemSelected handles.
                    builder.setTarget(new ToolbarPosition(toolbar, R.id.menu_refresh_jackpot_stats));
                    builder.setContentTitle(getString(R.string.tutorial_refresh_stats_title));
                    builder.setContentText(getString(R.string.tutorial_refresh_stats_content));

                    showcase = builder.build();
                    showcase.hideButton();
                    showcase.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
                    showcase.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
                } catch (Exception e) {
                    if (showcase != null && showcase.isShowing()) {
                        showcase.hide();
                    }
                    showEmptyState();
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Can't show tutorial (item is null) -> fallback"));
                }
            }
        }
    }

    /**
     * Shows the empty state views and hides the refresh layout.
     */
    private void showEmptyState() {
        binding.emptyStateTitle.setVisibility(View.VISIBLE);
        binding.emptyStateMessage.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_jackpot_stats_list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives from here until onDestroyView nulls it. Every method touching it assumes it is
        // set.
        binding = JackpotStatsBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        // setupRefreshLayout runs after this and sets the refresh layout to GONE again. So this
        // call only hides the empty-state views, and the list stays hidden until the loader
        // finishes.
        showRefreshLayout();
        setupLayoutManager();
        setupRefreshLayout();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This is the item the tutorial showcase points at, and it refreshes just as a swipe does.
        if (id == R.id.menu_refresh_jackpot_stats) {
            refreshStats();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with registering in onResume. Sticky events posted in between are
        // delivered on the next registration.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering delivers any sticky result posted while the fragment was paused right away,
        // on this main thread. A success delivered here clears the force flag before
        // checkForceRefresh reads it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        checkForceRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatsError(StatsUpdateException updateException) {
        updating = false;
        // Removing the sticky event stops it from being delivered again on the next onResume.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(StatsUpdateException.class);

        // The tag is the class name of the error and the message is the fragment's name.
        Log.e(updateException.getError().getClass().getName(), "JackpotStatsFragment",
                updateException.getError());

        // updating has just been set to false, so the spinner stops and swiping is turned back on.
        updateRefreshState(true);
        Toast.makeText(getContext(), getString(R.string.error_update_result),
                Toast.LENGTH_SHORT).show();

        FirebaseCrashlytics.getInstance().recordException(updateException.getError());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatsSuccess(StatsUpdatedEvent event) {
        updating = false;
        // The force flag is cleared only on success; after a failure it stays set, and the next
        // resume tries again.
        clearForceRefreshFlag();
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(StatsUpdatedEvent.class);

        // The reload picks up what the service stored. onLoadFinished then fills the list again
        // and, since updating is now false, stops the spinner.
        LoaderManager.getInstance(this).getLoader(67).forceLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader callbacks read binding and adapter, so this runs after onCreateView has made
        // the binding.
        startLoader();
        setupAdapter();
        showTutorial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the refresh menu item never
        // appears.
        setHasOptionsMenu(true);
    }

    /**
     * onCreateLoader builds a PrizeLoader for the app's lottery key with open set, onLoadFinished
     * consumes the result, and onLoaderReset has nothing to release.
     */
    private final LoaderManager.LoaderCallbacks<List<PlayOrder>> statsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<PlayOrder>>() {

        @Override
        public Loader<List<PlayOrder>> onCreateLoader(int i, Bundle bundle) {
            PrizeQuery.Builder builder = new PrizeQuery.Builder();
            builder.addItem(((App) getContext().getApplicationContext()).getLotteryKey());
            builder.setWithJackpots(true);
            PrizeQuery query = builder.build();

            return new PrizeLoader(getContext(), query);
        }

        @Override
        public void onLoadFinished(Loader<List<PlayOrder>> cloader, List<PlayOrder> actualJackpots) {
            loaderRunning = false;

            // An empty result leaves the list and the label as they were. Only the first PlayOrder
            // is used; given three, the draws of index 0 fill the list and its end date fills the
            // label.
            if (actualJackpots.size() > 0) {
                String formattedPrizeDate = DateFormatter.formatDate(getContext(), actualJackpots.get(0).getEndDate());
                binding.lastUpdateText.setText(getString(R.string.lbl_stats_last_update, formattedPrizeDate));
                adapter.setItems(actualJackpots.get(0).getDraws());
            }

            showContent();

            // Passes false so that an update still running keeps the spinner going until its event
            // arrives.
            updateRefreshState(false);
        }

        @Override
        public void onLoaderReset(Loader<List<PlayOrder>> cloader) {
            // empty
        }
    };

}

/*
 * Shows the stored draws and jackpot of the app's lottery from two loaders in a DrawListAdapter,
 * and refreshes them by starting background services whose results come back as EventBus events.
 * The lifecycle sets the order: onCreateView inflates the binding with the list hidden,
 * onActivityCreated starts the loaders, the adapter and the tutorial, and onResume subscribes to
 * events and runs any actions forced by preferences. The two *Loading flags are cleared by the
 * loader callbacks and decide when the progress bar goes away. The two *Updating flags are set
 * when a service starts and cleared by its success or failure event; they decide when the swipe
 * spinner stops and block a second refresh from starting. Service success events force the
 * matching loader (10 for draws, 20 for jackpot) to reload.
 */
package com.draretra.euromillions.presentation.draw.list;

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
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.binding.DrawTabBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.common.ToolbarActivity;
import com.draretra.euromillions.presentation.amount.CentsAmount;
import com.draretra.euromillions.presentation.amount.Placeholder;
import com.draretra.euromillions.presentation.target.ToolbarPosition;
import com.draretra.euromillions.presentation.grid.list.model.Marker;
import com.draretra.lotterylibrary.core.service.draw.DeleteDrawService;
import com.draretra.lotterylibrary.core.service.draw.DrawOrder;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateCanceledEvent;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateException;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateFailedEvent;
import com.draretra.lotterylibrary.core.service.draw.DrawUpdateSucceededEvent;
import com.draretra.lotterylibrary.core.service.draw.UpdateDrawService;
import com.draretra.lotterylibrary.core.service.jackpot.JackpotUpdateException;
import com.draretra.lotterylibrary.core.service.jackpot.JackpotUpdatedEvent;
import com.draretra.lotterylibrary.core.service.jackpot.UpdateJackpotService;
import com.draretra.lotterylibrary.database.util.DateConverter;
import com.draretra.lotterylibrary.loader.draw.DrawLoader;
import com.draretra.lotterylibrary.loader.draw.DrawQuery;
import com.draretra.lotterylibrary.loader.ticket.TicketLoader;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.wager.Wager;
import com.draretra.lotterylibrary.common.network.NetworkUtils;

import lottery.calc.core.calculator.draw.DrawCalculator;
import lottery.calc.core.calculator.draw.DrawDateCalculator;
import app.lottery.prize.PrizeResolver;

import java.util.Currency;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class DrawListFragment extends BaseFragment {
  private DrawListAdapter drawAdapter;
  private ShowcaseView tutorial = null;
  private DrawTabBinding binding = null;
  private boolean jackpotUpdating = false;
  private boolean drawUpdating = false;
  private boolean jackpotLoading = false;
  private boolean drawsLoading = false;

  /**
   * Despite the List<Draw> type, the rows come from a TicketLoader over the app's lottery key with
   * strict matching turned off.
   */
  private final LoaderManager.LoaderCallbacks<List<Draw>> drawsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Draw>>() {

    @Override
    public Loader<List<Draw>> onCreateLoader(final int id, final Bundle args) {
      final TicketQuery.Builder builder = new TicketQuery.Builder();
      builder.addTicket(((App) DrawListFragment.this.getContext().getApplicationContext()).getLotteryKey());
      builder.setStrict(false);
      final TicketQuery query = builder.build();
      return new TicketLoader(DrawListFragment.this.getContext(), query);
    }

    @Override
    public void onLoadFinished(final Loader<List<Draw>> loader, final List<Draw> draws) {
      // The flag is cleared before hideLoadingIndicators so the progress bar goes away once both
      // loaders have reported; updateRefreshing(false) then stops the spinner only if neither
      // service is still running.
      DrawListFragment.this.drawsLoading = false;
      DrawListFragment.this.drawAdapter.setDraws(draws);
      DrawListFragment.this.hideLoadingIndicators();
      DrawListFragment.this.updateRefreshing(false);
    }

    @Override
    public void onLoaderReset(final Loader<List<Draw>> loader) {
      // no op
    }
  };

  private final LoaderManager.LoaderCallbacks<List<Wager>> jackpotLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Wager>>() {

    @Override
    public Loader<List<Wager>> onCreateLoader(final int id, final Bundle args) {
      final DrawQuery.Builder builder = new DrawQuery.Builder();
      builder.addItem(((App) DrawListFragment.this.getContext().getApplicationContext()).getLotteryKey());
      final DrawQuery query = builder.build();
      return new DrawLoader(DrawListFragment.this.getContext(), query);
    }

    @Override
    public void onLoadFinished(final Loader<List<Wager>> loader, final List<Wager> data) {
      DrawListFragment.this.jackpotLoading = false;
      // A null or empty result leaves any earlier jackpot row unchanged; only the first wager is
      // shown.
      if (data != null && !data.isEmpty()) {
        DrawListFragment.this.drawAdapter.setJackpot(data.get(0));
      }
      DrawListFragment.this.hideLoadingIndicators();
      DrawListFragment.this.updateRefreshing(false);
    }

    @Override
    public void onLoaderReset(final Loader<List<Wager>> loader) {
      // no op
    }
  };

  private void clearForceDeleteFlag() {
    // Any exception is swallowed; if the write fails the flag stays set and checkForcedActions
    // deletes again on the next onResume.
    try {
      final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
      editor.putBoolean(this.getString(R.string.param_force_draw_delete_for_fix), false);
      editor.apply();
    }
    catch (final Exception ex) {
      // no op
    }
  }

  private void clearForceRefreshFlag() {
    // The force-refresh flag is only cleared from onUpdateDrawSuccess, so a failed update leaves
    // it set and the refresh is retried on the next onResume.
    try {
      final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
      editor.putBoolean(this.getString(R.string.param_force_draw_result_refresh), false);
      editor.apply();
    }
    catch (final Exception exception) {
      // no op
    }
  }

  /**
   * Called from refreshDraws, so the showcase stops appearing once the user has refreshed at least
   * once.
   */
  private void setTutorialDone() {
    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
    editor.putBoolean(this.getString(R.string.param_tutorial_draw_done), true);
    editor.apply();
  }

  /**
   * Runs on each onResume. The delete flag takes precedence: if both flags are set, only the
   * delete service starts, and its success handler calls refreshDraws afterwards.
   */
  private void checkForcedActions() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());

    final boolean forceRefresh = prefs.getBoolean(this.getString(R.string.param_force_draw_result_refresh), false);
    final boolean deleteDrawService = prefs.getBoolean(this.getString(R.string.param_force_draw_delete_for_fix), false);

    if (deleteDrawService) {
      // The cut-off date is stored as a long, and -1 is read when it is absent; the value goes to
      // DateConverter unchanged.
      this.startDeleteDrawService(DateConverter.toLocalDate(prefs.getLong(this.getString(R.string.param_force_draw_delete_for_fix_from_date), -1L)));
    }
    else if (forceRefresh) {
      this.refreshDraws();
    }
  }

  /**
   * The progress bar hides only after both loaders have finished, but the list container, hidden
   * in setupSwipeRefresh, becomes visible on the first result from either one.
   */
  private synchronized void hideLoadingIndicators() {
    if (!this.jackpotLoading && !this.drawsLoading) {
      this.binding.pgLoadingDraws.setVisibility(View.GONE);
      this.binding.srfDrawList.setEnabled(true);
    }

    if (this.binding.srfDrawList.getVisibility() == View.GONE) {
      this.binding.srfDrawList.setVisibility(View.VISIBLE);
    }
  }

  /**
   * force is true from the error handlers, which stops the spinner even if the other service is
   * still running; that service's flag stays set, so refreshDraws will not start new updates until
   * its own event arrives.
   */
  private synchronized void updateRefreshing(final boolean force) {
    if ((!this.jackpotUpdating && !this.drawUpdating) || force) {
      this.binding.srfDrawList.setEnabled(true);
      this.binding.srfDrawList.setRefreshing(false);
    }
  }

  private void hideErrorViews() {
    this.binding.txtTutorialTitle.setVisibility(View.GONE);
    this.binding.txtTutorialContent.setVisibility(View.GONE);
  }

  private void setupAdapter() {
    final ProfileRepository profileRepository = new ContextProfileRepository(this.getContext());
    // The adapter takes the profile's Country to resolve the currency shown in each row.
    this.drawAdapter = new DrawListAdapter(this.getContext(), profileRepository.getProfile());
    this.binding.rvDrawList.setAdapter(this.drawAdapter);
  }

  // loader ids: 10 for the draws, 20 for the jackpot
  private void startLoaders() {
    // Each loading flag is set to true as its loader starts; hideLoadingIndicators reads both
    // flags.
    LoaderManager.getInstance(this).initLoader(10, null, this.drawsLoaderCallbacks);
    this.drawsLoading = true;
    LoaderManager.getInstance(this).initLoader(20, null, this.jackpotLoaderCallbacks);
    this.jackpotLoading = true;
  }

  private void setupLayoutManager() {
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
    this.binding.rvDrawList.setLayoutManager(linearLayoutManager);
  }

  /**
   * The list starts hidden and cannot be swiped; hideLoadingIndicators enables and shows it after
   * the first load result.
   */
  private void setupSwipeRefresh() {
    this.binding.srfDrawList.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);

    this.binding.srfDrawList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        DrawListFragment.this.refreshDraws();
      }
    });
    this.binding.srfDrawList.setVisibility(View.GONE);
    this.binding.srfDrawList.setEnabled(false);
  }

  public static DrawListFragment newInstance() {
    return new DrawListFragment();
  }

  /**
   * The outcome comes back as DrawUpdateCanceledEvent or DrawUpdateException, handled by
   * onDeleteDrawSuccess and onDeleteDrawError below.
   */
  private void startDeleteDrawService(final LocalDate limit) {

    final Intent intent = new Intent(this.getContext(), DeleteDrawService.class);
    intent.putExtra("lottery_key", ((App) this.getContext().getApplicationContext()).getLotteryKey());
    intent.putExtra("date_after_delete_key", DateConverter.toMillis(limit));
    this.getContext().startService(intent);
  }

  private void startUpdateDrawService() {

    // Set before the service starts so that a refresh requested meanwhile is blocked by the check
    // in refreshDraws; it is cleared by onUpdateDrawSuccess or onUpdateDrawError.
    this.drawUpdating = true;

    final Intent intent = new Intent(this.getContext(), UpdateDrawService.class);
    intent.putExtra("lottery_key", ((App) this.getContext().getApplicationContext()).getLotteryKey());

    final ProfileRepository profileRepository = new ContextProfileRepository(this.getContext());
    intent.putExtra("country_code_key", profileRepository.getProfile().getCode());

    intent.putExtra("order_key", DrawOrder.AFTER);

    final Currency currency = profileRepository.getProfile().getCurrency(this.getContext());
    intent.putExtra("draw_calculator_key", new DrawCalculator(currency));

    // Only the listed profiles get a PrizeResolver; every other profile sends the intent with no
    // extra_calculator_key extra.
    switch (profileRepository.getProfile()) {
      case FRANCE:
      case MONACO:
      case LUXEMBOURG:
      case UNITED_KINGDOM:
      case PORTUGAL:
      case SWITZERLAND:
      case SPAIN:
      case IRELAND:
      case BELGIUM:
        intent.putExtra("extra_calculator_key", new PrizeResolver());
        break;
      default:
        break;
    }

    intent.putExtra("draw_date_calculator_key", new DrawDateCalculator());

    // The preference is stored as a string; a non-numeric value would make Integer.valueOf throw
    // NumberFormatException here.
    final int historicCount = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString(this.getContext().getString(R.string.param_draw_historic_count), "-1"));
    // For example, a stored "5" sends 45, while "0", "-1" or an absent preference sends -1.
    intent.putExtra("draw_keep_draw_count_key", (historicCount > 0) ? historicCount * 9 : -1);

    this.getContext().startService(intent);
  }

  private void startUpdateJackpotService() {

    // Cleared by onUpdateJackpotSuccess or onUpdateJackpotError.
    this.jackpotUpdating = true;

    final Intent intent = new Intent(this.getContext(), UpdateJackpotService.class);
    final ProfileRepository profileRepository = new ContextProfileRepository(this.getContext());
    intent.putExtra("intent_currency_key", profileRepository.getProfile().getCurrency(this.getContext()).getCurrencyCode());
    intent.putExtra("lottery_key", ((App) this.getContext().getApplicationContext()).getLotteryKey());
    this.getContext().startService(intent);
  }

  /**
   * Without a network it only stops the spinner a swipe may have started, shows a toast, and
   * leaves the flags unchanged. With a network it dismisses the tutorial and marks it done. It
   * starts both services only if neither is running, and disables swipe until updateRefreshing
   * turns it back on.
   */
  private void refreshDraws() {
    if (NetworkUtils.isNetworkAvailable(this.getContext())) {
      if (this.tutorial != null && this.tutorial.isShowing()) {
        this.tutorial.hide();
      }
      this.hideErrorViews();
      this.setTutorialDone();

      if (!this.jackpotUpdating && !this.drawUpdating) {
        this.binding.srfDrawList.setEnabled(false);
        this.binding.srfDrawList.setRefreshing(true);
        this.startUpdateJackpotService();
        this.startUpdateDrawService();
      }
    }
    else {
      this.binding.srfDrawList.setRefreshing(false);
      Toast.makeText(this.getContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shown only while the tutorial-done preference is false and the activity has a toolbar; the
   * showcase points at the refresh menu item.
   */
  private void showTutorial() {
    if (!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean(this.getString(R.string.param_tutorial_draw_done), false)) {
      final Toolbar toolbar = ((ToolbarActivity) this.getActivity()).getToolbar();

      if (toolbar != null) {
        try {
          final ShowcaseView.Builder builder = new ShowcaseView.Builder(this.getActivity());
          builder.withMaterialShowcase();
          builder.setStyle(R.style.CustomShowcaseTheme);
          builder.setTarget(new ToolbarPosition(toolbar, R.id.menu_refresh_draws));
          builder.setContentTitle(this.getString(R.string.tutorial_refresh_draw_title));
          builder.setContentText(this.getString(R.string.tutorial_refresh_draw_content));
          this.tutorial = builder.build();
          this.tutorial.hideButton();
          this.tutorial.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
          this.tutorial.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
        }
        catch (final Exception ex) {
          // If building the showcase fails, any partly shown showcase is hidden and the static
          // tutorial text views are shown instead.
          if (this.tutorial != null && this.tutorial.isShowing()) {
            this.tutorial.hide();
          }
          this.showErrorViews();
          FirebaseCrashlytics.getInstance().recordException(new Exception("Can't show tutorial (item is null) -> fallback"));
        }
      }
    }
  }

  private void showErrorViews() {
    this.binding.txtTutorialTitle.setVisibility(View.VISIBLE);
    this.binding.txtTutorialContent.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The menu holds R.id.menu_refresh_draws, which showTutorial targets and onOptionsItemSelected
    // handles.
    inflater.inflate(R.menu.menu_draw_list, menu);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    // Inflated with the fragment's own inflater and not attached to container; the helpers that
    // follow need binding to be set first.
    this.binding = DrawTabBinding.inflate(this.getLayoutInflater());
    final RelativeLayout rootView = this.binding.getRoot();
    this.hideErrorViews();
    this.setupLayoutManager();
    this.setupSwipeRefresh();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every helper that touches binding assumes a view exists, so those helpers must not run after
    // this point.
    this.binding = null;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.menu_refresh_draws) {
      this.refreshDraws();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // While paused, non-sticky events such as CentsAmount are missed. Sticky results posted
    // meanwhile are delivered to the sticky subscribers at the next register in onResume.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    this.checkForcedActions();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onDeleteDrawError(final DrawUpdateException event) {
    // The sticky event is removed so it is not replayed on the next onResume; the same applies in
    // the other sticky handlers.
    EventBus.getDefault().removeStickyEvent(DrawUpdateException.class);
    Log.e(event.getCause().getClass().getName(), "DrawTabFragment", event.getCause());
    this.updateRefreshing(true);
    Toast.makeText(this.getContext(), this.getString(R.string.error_update_result), Toast.LENGTH_SHORT).show();
    FirebaseCrashlytics.getInstance().recordException(event.getCause());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onDeleteDrawSuccess(final DrawUpdateCanceledEvent event) {
    EventBus.getDefault().removeStickyEvent(DrawUpdateCanceledEvent.class);
    // Reloads the draw rows to reflect the deletion. The delete flag is then cleared so the next
    // onResume does not delete again, and a fresh update is started.
    LoaderManager.getInstance(this).getLoader(10).forceLoad();
    this.clearForceDeleteFlag();
    this.refreshDraws();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDrawListClick(final CentsAmount event) {
    ((MainActivity) this.getActivity()).openDrawDetailById(event.getDrawId());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onDrawListMustRefresh(final Placeholder event) {
    EventBus.getDefault().removeStickyEvent(Placeholder.class);
    final Loader loader = LoaderManager.getInstance(this).getLoader(10);
    // Null-checked so that a request arriving with no draw loader is ignored.
    if (loader != null) {
      loader.forceLoad();
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUpdateDrawError(final DrawUpdateFailedEvent event) {
    // The flag is cleared first; updateRefreshing(true) stops the spinner even if the jackpot
    // update is still running.
    this.drawUpdating = false;

    EventBus.getDefault().removeStickyEvent(DrawUpdateFailedEvent.class);
    Log.e(event.getCause().getClass().getName(), "DrawTabFragment", event.getCause());
    this.updateRefreshing(true);
    Toast.makeText(this.getContext(), this.getString(R.string.error_update_result), Toast.LENGTH_SHORT).show();
    FirebaseCrashlytics.getInstance().recordException(event.getCause());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUpdateDrawSuccess(final DrawUpdateSucceededEvent event) {
    // The spinner is not stopped here: the forced reload ends in onLoadFinished, which calls
    // updateRefreshing(false) and stops it once jackpotUpdating is also false.
    this.drawUpdating = false;
    this.clearForceRefreshFlag();
    EventBus.getDefault().removeStickyEvent(DrawUpdateSucceededEvent.class);
    LoaderManager.getInstance(this).getLoader(10).forceLoad();
    // Posted sticky, so subscribers that register later still receive the Marker.
    EventBus.getDefault().postSticky(new Marker());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUpdateJackpotError(final JackpotUpdateException event) {
    this.jackpotUpdating = false;

    EventBus.getDefault().removeStickyEvent(JackpotUpdateException.class);
    Log.e(event.getCause().getClass().getName(), "DrawTabFragment", event.getCause());
    this.updateRefreshing(true);
    Toast.makeText(this.getContext(), this.getString(R.string.error_update_jackpot), Toast.LENGTH_SHORT).show();
    FirebaseCrashlytics.getInstance().recordException(event.getCause());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onUpdateJackpotSuccess(final JackpotUpdatedEvent event) {
    // As with the draw success handler, the spinner stops through the jackpot loader's
    // onLoadFinished after the reload below.
    this.jackpotUpdating = false;

    EventBus.getDefault().removeStickyEvent(JackpotUpdatedEvent.class);
    LoaderManager.getInstance(this).getLoader(20).forceLoad();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.startLoaders();
    this.setupAdapter();
    this.showTutorial();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is never called and the refresh item does not appear.
    this.setHasOptionsMenu(true);
  }
}

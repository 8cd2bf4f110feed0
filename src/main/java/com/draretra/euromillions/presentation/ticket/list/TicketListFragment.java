/*
 * Shows the tickets loaded for the app's lottery key in a list, with a tutorial in place of the
 * list until some load has returned at least one ticket. onCreateView inflates the view with only
 * the progress indicator visible, and onActivityCreated then starts loader 40 and creates the
 * adapter. onLoadFinished fills the adapter, reveals the add button and chooses between tutorial
 * and list. While resumed, the fragment listens on the default EventBus: sticky EmptyHolder and
 * Marker events force a reload, and a LongHolder from a tapped row opens that ticket through the
 * host, which must be MainActivity.
 */
package com.draretra.euromillions.presentation.ticket.list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.binding.FragmentTicketTabBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.presentation.MainActivity;
import com.draretra.euromillions.presentation.amount.Placeholder;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.event.EmptyHolder;
import com.draretra.euromillions.presentation.grid.list.model.LongHolder;
import com.draretra.euromillions.presentation.grid.list.model.Marker;
import com.draretra.lotterylibrary.loader.result.ResultLoader;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListFragment extends BaseFragment {
    private TicketListAdapter ticketAdapter;
    private FragmentTicketTabBinding binding = null;
    /**
     * onLoadFinished uses both ticketAdapter and binding, so it relies on onCreateView and
     * onActivityCreated having set them.
     */
    private final LoaderManager.LoaderCallbacks<List<Ticket>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Ticket>>() {
        @Override
        public Loader<List<Ticket>> onCreateLoader(int id, Bundle args) {
            // The query holds a single item, the lottery key from the App object, so the
            // application context must be an App.
            ResultQuery.Builder builder = new ResultQuery.Builder();
            builder.addItem(((App)getContext().getApplicationContext()).getLotteryKey());
            ResultQuery query = builder.build();
            return new ResultLoader(getContext(), query);
        }

        @Override
        public void onLoadFinished(Loader<List<Ticket>> loader, List<Ticket> data) {
            ticketAdapter.setTickets(data);
            binding.progressLoading.setVisibility(View.GONE);
            binding.fabNewTicket.show();
            saveTutorialDone();
            updateTutorialVisibility();
        }

        @Override
        public void onLoaderReset(Loader<List<Ticket>> loader) {
            // Nothing to do
        }
    };

    /**
     * Sets the tutorial flag only once a load brings at least one ticket, and nothing here resets
     * it, so later empty results show the empty list rather than the tutorial.
     */
    private void saveTutorialDone() {
        if (ticketAdapter != null && ticketAdapter.getItemCount() > 0) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(getString(R.string.param_tutorial_ticket_done), true);
            editor.apply();
        }
    }

    private void setupLayoutManager() {
         LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
         binding.ticketList.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        // The profile is read once here and fixes the currency for every row this adapter builds.
        ProfileRepository settings = new ContextProfileRepository(getContext());
        ticketAdapter = new TicketListAdapter(getContext(), settings.getProfile());
        binding.ticketList.setAdapter(ticketAdapter);
    }

    private void openNewTicket(View view) {
         ((MainActivity)getActivity()).showNewTicketTab();
    }

    /**
     * Drops any leftover sticky EmptyHolder first, since registering in onResume would otherwise
     * deliver it at once and trigger a reload.
     */
    public static TicketListFragment newInstance() {
        EventBus.getDefault().removeStickyEvent(EmptyHolder.class);
        return new TicketListFragment();
    }

    private void bindTapListener() {
        binding.fabNewTicket.setOnClickListener(view -> openNewTicket(view));
    }

    private void setupListeners() {
        bindTapListener();
    }

    private void updateTutorialVisibility() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (!settings.getBoolean(getString(R.string.param_tutorial_ticket_done), false)) {
            binding.tutorialTitle.setVisibility(View.VISIBLE);
            binding.tutorialContent.setVisibility(View.VISIBLE);
            binding.ticketList.setVisibility(View.GONE);
        } else {
            binding.tutorialTitle.setVisibility(View.GONE);
            binding.tutorialContent.setVisibility(View.GONE);
            binding.ticketList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTicketTabBinding.inflate(getLayoutInflater());
        View fragmentView = binding.getRoot();
        setupListeners();
        // Until the first load finishes, only the progress indicator is visible: the list, add
        // button and tutorial are hidden.
        binding.progressLoading.setVisibility(View.VISIBLE);
        binding.ticketList.setVisibility(View.GONE);
        binding.fabNewTicket.hide();
        binding.tutorialTitle.setVisibility(View.GONE);
        binding.tutorialContent.setVisibility(View.GONE);
        setupLayoutManager();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null from here until onCreateView inflates a new view.
        binding = null;
    }

    @Override
    public void onPause() {
        // Subscriptions exist only between onResume and onPause; sticky events posted while paused
        // arrive on the next register.
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTicketAction(EmptyHolder event) {
        // Removing the sticky event first means it is handled once; the loader is then reloaded
        // and a sticky Placeholder is posted for other subscribers.
        EventBus.getDefault().removeStickyEvent(EmptyHolder.class);
        // 40 is the loader id set up in onActivityCreated.
        LoaderManager.getInstance(this).getLoader(40).forceLoad();
        EventBus.getDefault().postSticky(new Placeholder());
    }

    /**
     * Receives the ticket id posted by a row click in TicketListAdapter and opens that ticket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketClick(LongHolder event) {
        ((MainActivity) getActivity()).openTicketTab(event.getValue());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTicketListMustRefresh(Marker event) {
        // The null check covers a Marker delivered before loader 40 exists; the event is still
        // removed, so no reload follows.
        EventBus.getDefault().removeStickyEvent(Marker.class);
        Loader loader = LoaderManager.getInstance(this).getLoader(40);
        if (loader != null ) {
            loader.forceLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses loader 40 if it already exists, and this id must match the one the
        // event handlers look up.
        LoaderManager.getInstance(this).initLoader(40, null, loaderCallbacks);
        setupAdapter();
    }
}

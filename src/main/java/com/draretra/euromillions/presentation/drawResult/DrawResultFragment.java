/*
 * Shows the detail of one draw by running two loaders side by side: TicketLoader returns Draw
 * values queried from drawId, and ResultLoader returns active Ticket results. Each callback stores
 * its data and calls updateResults, which builds DrawDetailAdapter only once both have arrived.
 * Rank labels depend on whether the draw falls after AppConstants.RANK_CHANGE_DATE, and an extra
 * rank list depends on the stored country profile. Group expansion and scroll position are saved
 * in onPause and reapplied in onResume, and binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.draretra.euromillions.presentation.drawResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.binding.DrawDetailBinding;
import com.draretra.euromillions.common.App;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.lotterylibrary.loader.result.ResultLoader;
import com.draretra.lotterylibrary.loader.result.ResultQuery;
import com.draretra.lotterylibrary.loader.ticket.TicketLoader;
import com.draretra.lotterylibrary.loader.ticket.TicketQuery;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.common.format.DateFormatter;

import app.common.draw.constants.AppConstants;

import java.util.Arrays;
import java.util.List;

public class DrawResultFragment extends BaseFragment {
    
    /**
     * Stays null until updateResults has both draw and results; saveExpandedState skips saving
     * while it is null.
     */
    private DrawDetailAdapter adapter;
    
    /**
     * These stay null until their loader delivers, and updateResults waits for both to be set.
     */
    private Draw draw;
    private List<Ticket> results;
    
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long drawId;
    
    /**
     * Starts at 0, so a resume before any saved state scrolls to the top.
     */
    private int firstVisiblePosition = 0;

    /**
     * Holds one expansion flag per adapter group and stays null until a pause happens after the
     * adapter exists.
     */
    private boolean[] expandedGroups;
    
    /**
     * Set in onCreateView and cleared in onDestroyView, so views are reached through it only while
     * the view exists.
     */
    private DrawDetailBinding binding = null;
    
    /**
     * Returns a new instance of this fragment for the given draw id.
     */
    public static DrawResultFragment newInstance(long drawId) {
        DrawResultFragment fragment = new DrawResultFragment();
        Bundle args = new Bundle();
        // onCreate reads drawId back under this same key.
        args.putLong("BundleArgsDrawId", drawId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, and it then
     * reads the draw id from the arguments.
     */
    public DrawResultFragment() {
    }

    /* ########################################################
     * ############## OVERRIDE GENERIC METHODS ##################
     * ########################################################
     */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 if the key is absent.
            drawId = bundle.getLong("BundleArgsDrawId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated from the fragment's own inflater and is not attached to
        // container.
        binding = DrawDetailBinding.inflate(getLayoutInflater());
        RelativeLayout rootView = binding.getRoot();
        
        // Only the progress indicator is visible until updateResults shows the date and the list.
        binding.pgLoadingDrawDetail.setVisibility(View.VISIBLE);

        binding.txtDrawDate.setVisibility(View.GONE);
        binding.lvDrawDetail.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Records group expansion and scroll position so onResume can reapply them.
        saveExpandedState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume expandedGroups is still null, so only setSelection with the saved
        // position runs.
        restoreExpandedState();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ids 30 and 60 keep the two loaders apart in this fragment's LoaderManager.
        // initLoader reuses an existing loader with the same id and sends its last data again.
        LoaderManager.getInstance(DrawResultFragment.this).initLoader(30, null,
                drawLoaderCallbacks);
        LoaderManager.getInstance(DrawResultFragment.this).initLoader(60, null,
                rankLoaderCallbacks);
    }

    /* ########################################################
     * ################## PRIVATE METHODS #######################
     * ########################################################
     */
    
    private void expandGroupAt(int index) {
        // An index of -1 means the adapter has no such group, so nothing is expanded.
        if (index != -1 && binding.lvDrawDetail != null) {
            binding.lvDrawDetail.expandGroup(index);
        }
    }
    
    // Builds the adapter once both the draw and its results are loaded
    private void updateResults() {
        if (draw != null && results != null) {
            
            ContextProfileRepository repository = new ContextProfileRepository(getContext());
            Country profile = repository.getProfile();
            
            String[] euromillions_rank_array;
            
            // Only draws strictly after the change date use the newer rank labels; a draw on that
            // date keeps the older ones.
            if (draw.getDate().isAfter(AppConstants.RANK_CHANGE_DATE)) {
                euromillions_rank_array = getResources().getStringArray(
                        R.array.emlib_euromillions_rank_array_after_23092016);
            } else {
                euromillions_rank_array = getResources().getStringArray(
                        R.array.emlib_euromillions_rank_array);
            }
            
            // Ranks of the country's additional game, if it has one
            String[] euromillions_opt_array = null;
            
            // FRANCE and MONACO share one list. Any country not listed leaves the array null,
            // which selects the adapter constructor without extra ranks.
            switch (profile) {
                case SWITZERLAND:
                    euromillions_opt_array = getResources().getStringArray(
                            R.array.emlib_euromillions_swisswin_rank_array);
                    break;
                case FRANCE:
                case MONACO:
                    euromillions_opt_array = getResources().getStringArray(
                            R.array.emlib_euromillions_etoile_plus_rank_array);
                    break;
                case IRELAND:
                    euromillions_opt_array = getResources().getStringArray(
                            R.array.emlib_euromillions_plus_rank_array);
                    break;
                case BELGIUM:
                    euromillions_opt_array = getResources().getStringArray(
                            R.array.euromillions_joker_plus_be_rank_array);
                    break;
                case LUXEMBOURG:
                    euromillions_opt_array = getResources().getStringArray(
                            R.array.emlib_euromillions_extralux_rank_array);
                    break;
                default:
                    break;
            }
            
            if (euromillions_opt_array != null) {
                adapter = new DrawDetailAdapter(getActivity(), draw,
                        results, profile, 
                        Arrays.asList(euromillions_rank_array), 
                        Arrays.asList(euromillions_opt_array));
            } else {
                adapter = new DrawDetailAdapter(getActivity(), draw,
                        results, profile, Arrays.asList(euromillions_rank_array));
            }
            
            // The loading indicator is hidden only after the adapter is attached, and then the
            // date and list are shown together.
            binding.lvDrawDetail.setAdapter(adapter);
            binding.pgLoadingDrawDetail.setVisibility(View.GONE);
            binding.txtDrawDate.setVisibility(View.VISIBLE);
            binding.lvDrawDetail.setVisibility(View.VISIBLE);
            
            // Each rebuild expands the result and winnings groups by default; any saved expansion
            // is reapplied later in onResume.
            expandGroupAt(adapter.resultGroupIndex);
            expandGroupAt(adapter.winningsGroupIndex);
        }
    }

    private void restoreExpandedState() {
        if (expandedGroups != null) {
            // Group i is expanded only if it was expanded at the last pause, matching groups by
            // index.
            for (int i = 0; i < expandedGroups.length; i++) {
                if (expandedGroups[i]) {
                    binding.lvDrawDetail.expandGroup(i);
                }
            }
        }

        binding.lvDrawDetail.setSelection(firstVisiblePosition);
    }
    
    private void saveExpandedState() {
        // If the pause comes before the adapter exists, nothing is saved and earlier values are
        // kept.
        if (adapter != null && binding.lvDrawDetail != null) {
            int groupCount = adapter.getGroupCount();
            expandedGroups = new boolean[groupCount];

            for (int i = 0; i < groupCount; i++) {
                expandedGroups[i] = binding.lvDrawDetail.isGroupExpanded(i);
            }

            firstVisiblePosition = binding.lvDrawDetail.getFirstVisiblePosition();
        }
    }
    
    private final LoaderManager.LoaderCallbacks<List<Draw>> drawLoaderCallbacks
            = new LoaderManager.LoaderCallbacks<List<Draw>>() {

        @Override
        public Loader<List<Draw>> onCreateLoader(int id, Bundle args) {
            // The query holds the application's lottery key and uses drawId as its minimum id.
            TicketQuery.Builder builder = new TicketQuery.Builder();
            builder.addTicket(((App) getContext().getApplicationContext()).getLotteryKey());

            builder.setMinId(drawId);
            TicketQuery query = builder.build();
            return new TicketLoader(getContext(), query);
        }

        @Override
        public void onLoadFinished(Loader<List<Draw>> loader, List<Draw> data) {
            // Only the first returned draw is used. An empty list leaves the progress indicator
            // showing and the date hidden.
            if (data.size() > 0) {
                draw = data.get(0);
                // The date is shown as soon as the draw arrives, while the list waits for the
                // results loader.
                binding.txtDrawDate.setText(DateFormatter.format(getActivity(), data.get(0).getDate()));
                
                updateResults();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Draw>> loader) {}

    };

    private final LoaderManager.LoaderCallbacks<List<Ticket>> rankLoaderCallbacks
            = new LoaderManager.LoaderCallbacks<List<Ticket>>() {

        @Override
        public Loader<List<Ticket>> onCreateLoader(int id, Bundle args) {
            
            // The query asks for active results for the application's lottery key, with drawId
            // passed as the limit.
            ResultQuery.Builder builder = new ResultQuery.Builder();
            builder.setActive(true);
            builder.addItem(((App) getContext().getApplicationContext()).getLotteryKey());

            builder.setLimit(drawId);
            ResultQuery query = builder.build();
            return new ResultLoader(getContext(), query);
        }

        @Override
        public void onLoadFinished(Loader<List<Ticket>> loader, List<Ticket> data) {
            // Results are stored even if the draw has not arrived yet; updateResults builds
            // nothing until both are present.
            results = data;
            updateResults();
        }

        @Override
        public void onLoaderReset(Loader<List<Ticket>> loader) {}
    };
}

package com.draretra.euromillions.presentation.drawResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b.n.a.a_2;
import b.n.b.b_2;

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

/**
 * Shows one draw and its results. Two loaders fill draw and results independently, and the list
 * appears only after both have arrived.
 */
public class DrawResultFragment extends BaseFragment {
    
    private DrawDetailAdapter adapter;
    
    private Draw draw;
    private List<Ticket> results;
    
    private long drawId;
    
    private int firstVisiblePosition = 0;

    /**
     * Set by saveExpandedState and read by restoreExpandedState. It stays null until a save
     * happens while an adapter exists.
     */
    private boolean[] expandedGroups;
    
    private DrawDetailBinding binding = null;
    
    /**
     * Returns a new instance of this fragment for the given draw id.
     */
    public static DrawResultFragment newInstance(long drawId) {
        DrawResultFragment fragment = new DrawResultFragment();
        Bundle args = new Bundle();
        // x0 reads drawId back under this same key.
        args.putLong("BundleArgsDrawId", drawId);
        fragment.C1(args);
        return fragment;
    }

    public DrawResultFragment() {
    }

    /* ########################################################
     * ############## OVERRIDE GENERIC METHODS ##################
     * ########################################################
     */
    
    @Override
    public void x0(Bundle savedInstanceState) {
        super.x0(savedInstanceState);
        Bundle bundle = F();
        // Without arguments, drawId stays 0.
        if (bundle != null) {
            drawId = bundle.getLong("BundleArgsDrawId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DrawDetailBinding.inflate(N());
        RelativeLayout rootView = binding.getRoot();
        
        // The progress bar shows until updateResults has both the draw and the results. Title and
        // list stay hidden until then.
        binding.progressBar.setVisibility(View.VISIBLE);

        binding.titleView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void E0() {
        super.E0();
        // After this, binding is null and must not be used.
        binding = null;
    }
    
    @Override
    public void N0() {
        super.N0();
        // Records group expansion and scroll position so S0 can reapply them.
        saveExpandedState();
    }

    @Override
    public void S0() {
        super.S0();
        restoreExpandedState();
    }


    @Override
    public void r0(Bundle savedInstanceState) {
        super.r0(savedInstanceState);

        // Ids 30 and 60 keep the two loaders apart. Both feed updateResults, which waits for both,
        // so completion order does not matter.
        a_2.c(DrawResultFragment.this).e(30, null,
                drawLoaderCallbacks);
        a_2.c(DrawResultFragment.this).e(60, null,
                rankLoaderCallbacks);
    }

    /* ########################################################
     * ################## PRIVATE METHODS #######################
     * ########################################################
     */
    
    private void expandGroupAt(int index) {
        // -1 stands for a group the adapter does not have.
        if (index != -1 && binding.listView != null) {
            binding.listView.expandGroup(index);
        }
    }
    
    // Builds the adapter once both the draw and its results are loaded
    private void updateResults() {
        // Whichever load finishes second is the one that builds the adapter.
        if (draw != null && results != null) {
            
            ContextProfileRepository repository = new ContextProfileRepository(H());
            Country profile = repository.getProfile();
            
            String[] euromillions_rank_array;
            
            // isAfter is strict, so a draw dated exactly RANK_CHANGE_DATE uses the older rank
            // list.
            if (draw.getDate().isAfter(AppConstants.RANK_CHANGE_DATE)) {
                euromillions_rank_array = U().getStringArray(
                        R.array.emlib_euromillions_rank_array_after_23092016);
            } else {
                euromillions_rank_array = U().getStringArray(
                        R.array.emlib_euromillions_rank_array);
            }
            
            // Ranks of the country's additional game, if it has one
            String[] euromillions_opt_array = null;
            
            // Countries with no case here keep null and get the adapter without an optional rank
            // list.
            switch (profile) {
                case SWITZERLAND:
                    euromillions_opt_array = U().getStringArray(
                            R.array.emlib_euromillions_swisswin_rank_array);
                    break;
                case FRANCE:
                case MONACO:
                    euromillions_opt_array = U().getStringArray(
                            R.array.emlib_euromillions_etoile_plus_rank_array);
                    break;
                case IRELAND:
                    euromillions_opt_array = U().getStringArray(
                            R.array.emlib_euromillions_plus_rank_array);
                    break;
                case BELGIUM:
                    euromillions_opt_array = U().getStringArray(
                            R.array.euromillions_joker_plus_be_rank_array);
                    break;
                case LUXEMBOURG:
                    euromillions_opt_array = U().getStringArray(
                            R.array.emlib_euromillions_extralux_rank_array);
                    break;
                default:
                    break;
            }
            
            if (euromillions_opt_array != null) {
                adapter = new DrawDetailAdapter(A(), draw,
                        results, profile, 
                        Arrays.asList(euromillions_rank_array), 
                        Arrays.asList(euromillions_opt_array));
            } else {
                adapter = new DrawDetailAdapter(A(), draw,
                        results, profile, Arrays.asList(euromillions_rank_array));
            }
            
            binding.listView.setAdapter(adapter);
            binding.progressBar.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.VISIBLE);
            
            // The result and winnings groups start expanded.
            expandGroupAt(adapter.resultGroupIndex);
            expandGroupAt(adapter.winningsGroupIndex);
        }
    }

    private void restoreExpandedState() {
        if (expandedGroups != null) {
            // Groups are re-expanded by saved index, which assumes the same group layout as when
            // saved.
            for (int i = 0; i < expandedGroups.length; i++) {
                if (expandedGroups[i]) {
                    binding.listView.expandGroup(i);
                }
            }
        }

        // Without a prior save, this scrolls to position 0.
        binding.listView.setSelection(firstVisiblePosition);
    }
    
    private void saveExpandedState() {
        // Before an adapter exists nothing is saved, so any earlier saved state is kept.
        if (adapter != null && binding.listView != null) {
            int groupCount = adapter.getGroupCount();
            expandedGroups = new boolean[groupCount];

            for (int i = 0; i < groupCount; i++) {
                expandedGroups[i] = binding.listView.isGroupExpanded(i);
            }

            firstVisiblePosition = binding.listView.getFirstVisiblePosition();
        }
    }
    
    private final a_2.a_3<List<Draw>> drawLoaderCallbacks
            = new a_2.a_3<List<Draw>>() {

        @Override
        public b_2<List<Draw>> b(int id, Bundle args) {
            TicketQuery.Builder builder = new TicketQuery.Builder();
            builder.addTicket(((App) H().getApplicationContext()).getLotteryKey());

            // drawId is the minimum id; only the first draw returned is used.
            builder.setMinId(drawId);
            TicketQuery query = builder.build();
            return new TicketLoader(H(), query);
        }

        @Override
        public void a(b_2<List<Draw>> loader, List<Draw> data) {
            // Empty data leaves draw null, so the list stays hidden behind the progress bar.
            if (data.size() > 0) {
                draw = data.get(0);
                binding.titleView.setText(DateFormatter.format(A(), data.get(0).getDate()));
                
                updateResults();
            }
        }

        @Override
        public void c(b_2<List<Draw>> loader) {}

    };

    private final a_2.a_3<List<Ticket>> rankLoaderCallbacks
            = new a_2.a_3<List<Ticket>>() {

        @Override
        public b_2<List<Ticket>> b(int id, Bundle args) {
            
            ResultQuery.Builder builder = new ResultQuery.Builder();
            builder.setActive(true);
            builder.addItem(((App) H().getApplicationContext()).getLotteryKey());

            // drawId is passed as the query limit.
            builder.setLimit(drawId);
            ResultQuery query = builder.build();
            return new ResultLoader(H(), query);
        }

        @Override
        public void a(b_2<List<Ticket>> loader, List<Ticket> data) {
            // An empty list still counts as loaded, since only null blocks updateResults.
            results = data;
            updateResults();
        }

        @Override
        public void c(b_2<List<Ticket>> loader) {}
    };
}

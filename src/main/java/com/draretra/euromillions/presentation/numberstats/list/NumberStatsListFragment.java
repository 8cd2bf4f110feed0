/*
 * Shows one tab of number statistics: normal numbers or stars, depending on the ViewType given to
 * newInstance. While resumed it listens on EventBus for the sticky summaries. The handler that
 * matches its type consumes the summary, hides the progress bar, shows the last update date and
 * passes the balls and draw index to the adapter. Clicking a column header re-sorts the adapter by
 * that column. The layout manager is set in onCreateView and the adapter in onActivityCreated,
 * both before onResume registers for events.
 */
package com.draretra.euromillions.presentation.numberstats.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draretra.euromillions.R;
import com.draretra.euromillions.binding.FragmentNumbersTabBinding;
import com.draretra.euromillions.presentation.common.BaseFragment;
import com.draretra.euromillions.presentation.stats.summary.FirstDrawSummary;
import com.draretra.euromillions.presentation.stats.summary.SecondDrawSummary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberStatsListFragment extends BaseFragment {

    public enum ViewType {
        UNKNOWN,
        NORMAL_NUMBER,
        STAR_NUMBER
    }

    private NumberStatsAdapter adapter;
    /**
     * True from view creation until this tab's summary arrives; hideLoading hides the progress bar
     * only once it is false.
     */
    private boolean loading = false;
    /**
     * Read from the arguments in onCreateView; while it is still UNKNOWN, both handlers throw.
     */
    private ViewType viewType = ViewType.UNKNOWN;
    private FragmentNumbersTabBinding binding = null;

    private synchronized void hideLoading() {
        if (loading == false) {
            binding.pgLoadingStatsNumber.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        adapter = new NumberStatsAdapter(getContext());
        binding.rvNumberStatsList.setAdapter(adapter);
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvNumberStatsList.setLayoutManager(layoutManager);
    }

    private void onLastSeenSort(View view) {
        adapter.sortByLastSeen();
    }

    private void onNumberSort(View view) {
        adapter.sortByNumber();
    }

    private void onCountSort(View view) {
        adapter.sortByCount();
    }

    private void onRatioSort(View view) {
        adapter.sortByRatio();
    }

    /**
     * The type is passed in the arguments bundle, so it comes back when the system recreates the
     * fragment.
     */
    public static NumberStatsListFragment newInstance(ViewType type) {
        NumberStatsListFragment fragment = new NumberStatsListFragment();
        Bundle args = new Bundle();

        // The summaries stay sticky until the matching tab takes them, so a tab created after the
        // load still receives its summary.
        args.putSerializable("BUNDLE_TYPE_VIEW", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSortClicks(){
        setupLastSeenSortClick();
        setupNumberSortClick();
        setupCountSortClick();
        setupRatioSortClick();
    }

    private void setupLastSeenSortClick() {
        binding.txtStarLastSeenHeader.setOnClickListener(v -> onLastSeenSort(v));
    }

    private void setupNumberSortClick() {
        binding.txtStarNumberHeader.setOnClickListener(v -> onNumberSort(v));
    }

    private void setupCountSortClick() {
        binding.txtStarSeenCountHeader.setOnClickListener(v -> onCountSort(v));
    }

    private void setupRatioSortClick() {
        binding.txtStarSeenPourcentageHeader.setOnClickListener(v -> onRatioSort(v));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; the stored Serializable is cast back to
        // ViewType.
        viewType  = (ViewType) getArguments().get("BUNDLE_TYPE_VIEW");
        binding = FragmentNumbersTabBinding.inflate(inflater, container, false);
        View content = binding.getRoot();
        setupSortClicks();
        // Set before any summary can arrive, since events are received only after onResume.
        this.loading = true;
        setupLayoutManager();

        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both handlers are sticky, so a summary posted earlier is delivered as soon as this
        // registers.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNormalNumbersStatsLoaded(FirstDrawSummary summary) throws Exception {
        if (viewType == ViewType.UNKNOWN) {
            throw new Exception("mTypeView is not initialized");
        }

        if (viewType == ViewType.NORMAL_NUMBER) {
            // The star tab also receives this event but ignores it and leaves it sticky, so only
            // the normal-number tab consumes it.
            EventBus.getDefault().removeStickyEvent(FirstDrawSummary.class);

            loading = false;
            hideLoading();
            binding.txtLastUpdate.setText(getString(R.string.lbl_stats_last_update, summary.getDate()));
            // The draw index becomes the adapter's total, the divisor for each number's ratio.
            adapter.setData(summary.getNormalBalls(), summary.getDrawIndex());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStarStatsLoaded(SecondDrawSummary summary) throws Exception {
        if (viewType == ViewType.UNKNOWN) {
            throw new Exception("mTypeView is not initialized");
        }

        if (viewType == ViewType.STAR_NUMBER) {
            // The normal-number tab ignores this event and leaves it sticky for the star tab.
            EventBus.getDefault().removeStickyEvent(SecondDrawSummary.class);

            loading = false;
            hideLoading();
            binding.txtLastUpdate.setText(getString(R.string.lbl_stats_last_update, summary.getDate()));
            // Star rows use the same draw index as their ratio divisor.
            adapter.setData(summary.getSpecialBalls(), summary.getDrawIndex());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after the view exists and before onResume registers, so the handlers
        // always have an adapter to fill.
        setupAdapter();
    }
}

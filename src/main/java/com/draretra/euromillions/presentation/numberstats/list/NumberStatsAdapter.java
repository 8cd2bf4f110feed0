/*
 * Backs the statistics list with one row per Bet, each wrapped in a NumberStatsViewModel built
 * from the bet, the total count and its row index. setData swaps in new data, and each sort method
 * reorders the same list in place. After either, all view models are rebuilt and the whole list is
 * refreshed. Each sort key keeps its own direction, which flips after every use, so repeated
 * clicks on one header alternate the order.
 */
package com.draretra.euromillions.presentation.numberstats.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.stats.binding.NumberStatsViewModel;
import com.draretra.lotterylibrary.f.d.draw2.Bet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NumberStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference from setData, so the sort methods reorder the caller's list.
     */
    private List<Bet> items = new ArrayList<>();
    /**
     * Divisor for the ratio sort and the row models; it is 1 until setData supplies a count.
     */
    private int totalCount     = 1;
    /**
     * Rebuilt after every change, because each view model holds its row index.
     */
    private final List<NumberStatsViewModel> rows = new ArrayList<>();

    private enum SortOrder {
        ASC,
        DESC
    }

    private SortOrder numberSortOrder = SortOrder.ASC;
    private SortOrder countSortOrder  = SortOrder.ASC;
    private SortOrder ratioSortOrder  = SortOrder.ASC;
    private SortOrder lastSeenSortOrder = SortOrder.ASC;

    public NumberStatsAdapter(Context context) {
        this.context = context;
    }

    private void rebuildRows() {
        rows.clear();

        for (int i = 0; i < this.items.size(); i++) {
            rows.add(new NumberStatsViewModel(context, this.items.get(i), this.totalCount, i));
        }

        notifyDataSetChanged();
    }

    public void setData(List<Bet> items, int totalCount) {
        this.items      = items;
        this.totalCount = totalCount;

        rebuildRows();
    }

    public void sortByLastSeen() {
        Collections.sort(this.items, new Comparator<Bet>() {
            @Override
            public int compare(Bet lhs, Bet rhs) {
                // With ASC the earlier date comes first; the flip below makes the next call
                // reverse this.
                return lastSeenSortOrder == SortOrder.ASC ? lhs.getDate().compareTo(rhs.getDate()) : rhs.getDate().compareTo(lhs.getDate());
            }
        });

        lastSeenSortOrder = (lastSeenSortOrder == SortOrder.ASC) ? SortOrder.DESC : SortOrder.ASC;

        rebuildRows();
    }

    public void sortByNumber() {
        Collections.sort(this.items, new Comparator<Bet>() {
            @Override
            public int compare(Bet lhs, Bet rhs) {
                // With ASC the higher number comes first; for 50 and 3, rhs - lhs gives 3 - 50 < 0
                // with lhs 50, so 50 sorts first.
                return numberSortOrder == SortOrder.ASC ? rhs.getNumber() - lhs.getNumber() : lhs.getNumber() - rhs.getNumber();
            }
        });

        numberSortOrder = (numberSortOrder == SortOrder.ASC) ? SortOrder.DESC : SortOrder.ASC;

        rebuildRows();
    }

    public void sortByCount() {
        Collections.sort(this.items, new Comparator<Bet>() {
            @Override
            public int compare(Bet lhs, Bet rhs) {
                // With ASC the larger multiplier comes first, the same direction the number sort
                // uses.
                return countSortOrder == SortOrder.ASC ? rhs.getMultiplier() - lhs.getMultiplier() : lhs.getMultiplier() - rhs.getMultiplier();
            }
        });

        countSortOrder = (countSortOrder == SortOrder.ASC) ? SortOrder.DESC : SortOrder.ASC;

        rebuildRows();
    }

    public void sortByRatio() {
        Collections.sort(this.items, new Comparator<Bet>() {
            @Override
            public int compare(Bet lhs, Bet rhs) {
                // ratio scaled by 10000 so that integer comparison keeps its decimals
                int leftRatio = (int)((float)lhs.getMultiplier() / totalCount * 10000);
                int rightRatio = (int)((float)rhs.getMultiplier() / totalCount * 10000);
                // For example, a multiplier of 37 with totalCount 150 gives 0.24667 × 10000 = 2466
                // after truncation, so ratios that differ only past the fourth decimal compare
                // equal; ASC puts the larger ratio first.
                return ratioSortOrder == SortOrder.ASC ? rightRatio - leftRatio : leftRatio - rightRatio;
            }
        });

        ratioSortOrder = (ratioSortOrder == SortOrder.ASC) ? SortOrder.DESC : SortOrder.ASC;

        rebuildRows();
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_stat_number_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NumberStatsViewModel row = this.rows.get(position);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder numberStatsRowViewHolder = (ViewHolder)holder;

        ViewDataBinding binding = numberStatsRowViewHolder.getBinding();
        // 41 is the binding variable id of the row view model
        binding.setVariable(41, row);
        // Binding at once instead of on the next frame keeps a recycled row from briefly showing
        // its previous model.
        binding.executePendingBindings();

        holder.itemView.setTag(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row binding is created once per holder and reused on every bind.
            this.binding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }
    }
}

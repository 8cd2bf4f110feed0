/*
 * Turns a list of Draw objects into JackpotItem row models and shows them in a RecyclerView whose
 * rows are data-bound. setItems rebuilds the whole list, giving each item the profile currency and
 * its own index, then redraws everything. onCreateViewHolder inflates one row layout and creates
 * its binding once. onBindViewHolder pushes the matching item into that binding and applies it
 * straight away.
 */
package com.draretra.euromillions.presentation.jackpotstats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.presentation.jackpotstats.item.JackpotItem;
import com.draretra.lotterylibrary.f.d.draw2.Draw;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class JackpotStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and setItems rebuilds it in full, so a RecyclerView position is a
     * direct index into it.
     */
    private final List<JackpotItem> items = new ArrayList<>();

    private final Context context;

    public JackpotStatsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Draw> draws) {
        items.clear();

        // The currency is looked up once per setItems call, and every item in the list shares it.
        Currency currency = new ContextProfileRepository(context).getProfile().getCurrency(context);
        for (int i = 0; i < draws.size(); i++) {
            // The index goes with each item so it can work out alternating row styling; for
            // example, i = 1 makes isOddPosition return true.
            items.add(new JackpotItem(context, currency, draws.get(i), i));
        }

        // A full redraw is used because the list is replaced wholesale and nothing records which
        // rows changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JackpotItem item = items.get(position);
        // This cast holds because onCreateViewHolder only ever creates JackpotStatsViewHolder,
        // whatever the viewType.
        JackpotStatsViewHolder viewHolder = (JackpotStatsViewHolder) holder;
        // 37 is the generated data binding id of the item variable
        viewHolder.getBinding().setVariable(37, item);
        // The binding is applied now, not on the next frame, so a recycled row never briefly shows
        // the item it held before.
        viewHolder.getBinding().executePendingBindings();
        // The item is stored on the row view, so code that holds only the view can get the item
        // bound to it.
        holder.itemView.setTag(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.jackpot_stat_item, parent, false);
        return new JackpotStatsViewHolder(view);
    }

    public static class JackpotStatsViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public JackpotStatsViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder and reused on every later bind of this
            // recycled view.
            binding = DataBindingUtil.bind(itemView);
        }


        public ViewDataBinding getBinding() {
            return binding;
        }

    }

}

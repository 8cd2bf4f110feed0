/*
 * Turns each Ticket into a TicketDrawParticipations built with the profile's currency and shows it
 * in a data-bound row of the ticket_item layout. setTickets replaces the whole list, and
 * onBindViewHolder binds one item to a row and tags the row with it. A row click posts that item's
 * ticket id on the default EventBus as a LongHolder.
 */
package com.draretra.euromillions.presentation.ticket.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.grid.list.model.LongHolder;
import com.draretra.euromillions.presentation.grid.list.viewmodel.TicketDrawParticipations;
import com.draretra.lotterylibrary.f.d.slip.Ticket;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.TicketViewHolder> {

    private Context context;
    private Country country;
    private List<TicketDrawParticipations> items;


    /**
     * Binds the inflated row once when it is created and acts as the row's own click listener, so
     * no listener is set per bind.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ViewDataBinding binding;

        public ViewDataBinding getBinding() { return binding; }

        public TicketViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the item bound in onBindViewHolder, so a click reports the ticket id
            // of the row's current item.
            EventBus.getDefault().post(new LongHolder(((TicketDrawParticipations) v.getTag()).getTicketId()));
        }
    }

    public TicketListAdapter(Context context, Country country){
        super();
        this.items = new ArrayList<>();
        this.context = context;
        this.country = country;
    }

    /**
     * Clears and rebuilds every wrapper, asking the country for its currency for each ticket, then
     * redraws all rows.
     */
    public void setTickets(List<Ticket> tickets) {
        items.clear();
        for(Ticket ticket : tickets) {
            items.add(new TicketDrawParticipations(context, country.getCurrency(context), ticket));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        TicketDrawParticipations item = items.get(position);
        // 69 is the generated binding id of the item variable
        holder.getBinding().setVariable(69, item);
        // Applies the binding at once, so a recycled row shows the new item in this frame.
        holder.getBinding().executePendingBindings();
        // onClick reads the item back from this tag, so it must be set on each bind.
        holder.itemView.setTag(item);
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_item, parent, false);
        return new TicketViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

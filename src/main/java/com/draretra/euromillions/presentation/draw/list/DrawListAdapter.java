/*
 * Feeds a RecyclerView with an optional jackpot row at position 0, followed by one row per draw.
 * setDraws and setJackpot wrap the domain objects in presenters that use the profile's currency,
 * then redraw the whole list. When a jackpot is set, every draw sits one position lower than its
 * index in the list. Binding stores each row's presenter as the item view's tag. A draw row's
 * click handler reads that tag back and posts a CentsAmount on the default EventBus.
 */
package com.draretra.euromillions.presentation.draw.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.amount.CentsAmount;
import com.draretra.euromillions.presentation.extras.ExtraGamePresenter;
import com.draretra.euromillions.presentation.extras.SimpleExtraGamePresenter;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.wager.Wager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrawListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the two must
    * stay in step.
    */
   private static final int JACKPOT = 0;
   private static final int DRAW = 1;
   private final List<ExtraGamePresenter> draws = new ArrayList<>();
   /**
    * Null until setJackpot is first called; while null, there is no jackpot row and draw positions
    * are not shifted.
    */
   private SimpleExtraGamePresenter jackpot = null;
   private final Context context;
   private final Country provider;

   public DrawListAdapter(final Context context, final Country provider) {
      this.context = context;
      this.provider = provider;
   }

   /**
    * Replaces the previous rows rather than appending to them; the currency is looked up again for
    * each draw.
    */
   public void setDraws(final List<Draw> draws) {
      this.draws.clear();
      for (final Draw draw : draws) {
         this.draws.add(new ExtraGamePresenter(context, this.provider.getCurrency(context), draw));
      }
      this.notifyDataSetChanged();
   }

   /**
    * No method sets this back to null, so once a jackpot row exists it stays; later calls only
    * replace its presenter.
    */
   public void setJackpot(final Wager jackpot) {
      this.jackpot = new SimpleExtraGamePresenter(context, this.provider.getCurrency(context), jackpot);
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      // For example, 3 draws with a jackpot give 4 rows; without a jackpot they give 3.
      return (this.jackpot == null) ? this.draws.size() : this.draws.size() + 1;

   }

   @Override
   public int getItemViewType(final int position) {
      if (position == 0 && this.jackpot != null) return JACKPOT;
      return DRAW;
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder,
         final int position) {
      if (position == 0 && this.jackpot != null) {
         final JackpotViewHolder h = (JackpotViewHolder) holder;
         // 36: binding variable id of the jackpot layout
         h.getBinding().setVariable(36, this.jackpot);
         h.getBinding().executePendingBindings();
         holder.itemView.setTag(this.jackpot);
      }
      else {
         // Undoes the jackpot shift: with a jackpot, position 1 maps to draws[0]; without one,
         // position 0 maps to draws[0].
         final ExtraGamePresenter draw = (this.jackpot != null) ? this.draws.get(position - 1) : this.draws.get(position);

         final DrawViewHolder h = (DrawViewHolder) holder;
         // 7: binding variable id of the draw layout
         h.getBinding().setVariable(7, draw);
         h.getBinding().executePendingBindings();
         // DrawViewHolder.onClick reads this tag back, so it must be the ExtraGamePresenter bound
         // to this row.
         holder.itemView.setTag(draw);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
         final int viewType) {
      switch (viewType) {
         case JACKPOT: {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jackpot_item, parent, false);
            return new JackpotViewHolder(itemView);
         }
         case DRAW: {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_item, parent, false);
            return new DrawViewHolder(itemView);
         }
         default:
            // getItemViewType only returns JACKPOT or DRAW, so this branch is not reached.
            return null;
      }
   }

   public static class JackpotViewHolder extends RecyclerView.ViewHolder {

     private final ViewDataBinding binding;

     public JackpotViewHolder(final View itemView) {
         super(itemView);
         this.binding = DataBindingUtil.bind(itemView);
      }

      public ViewDataBinding getBinding() {
         return this.binding;
      }
   }

   public static class DrawViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      private final ViewDataBinding binding;

      public DrawViewHolder(final View itemView) {
         super(itemView);

         this.binding = DataBindingUtil.bind(itemView);
         // The holder is its own listener, so a click is resolved through the row's current tag
         // rather than a stored position.
         itemView.setOnClickListener(this);
      }

      public ViewDataBinding getBinding() {
         return this.binding;
      }

      @Override
      public void onClick(final View view) {
         // The cast holds because DrawViewHolder is only created for DRAW rows, and those are
         // always tagged with an ExtraGamePresenter.
         final ExtraGamePresenter p = (ExtraGamePresenter) this.itemView.getTag();
         // Rows whose presenter is not ready ignore clicks; DrawListFragment.onDrawListClick
         // receives the event while the fragment is resumed.
         if (p.isReady()) EventBus.getDefault().post(new CentsAmount(p.getTicketId()));
      }
   }
}

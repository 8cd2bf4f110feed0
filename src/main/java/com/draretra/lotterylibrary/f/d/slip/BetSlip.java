/*
 * Represents a bet slip: an id, a list of order lines, a list of picks and an optional prize plan.
 * An id of -1, set by the no-argument constructor, marks a slip without an id and switches equals
 * and hashCode from comparing ids to comparing selections. copy produces a separate slip for
 * editing. The whole slip is parceled in one pass with its nested lists and plan, and the write
 * and read order must match.
 */
package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.stake.Prize;

@SuppressWarnings("unused")
public final class BetSlip implements Parcelable
{
    private long slipId;
    private List<OrderLine> selections;
    private List<Pick> picks;
    private Prize plan;

    public void addSelection(final OrderLine selection)
    {
        this.selections.add(selection);
    }

    public BetSlip copy()
    {
        // The new slip starts with empty lists, then takes this id and the result of copy on every
        // line and pick, so adding or removing entries in the copy's lists leaves this slip's
        // lists unchanged.
        BetSlip other = new BetSlip();
        other.slipId = this.slipId;
        for (OrderLine line : selections)
            other.selections.add(line.copy());
        for (Pick pick : picks)
            other.picks.add(pick.copy());
        if (this.plan != null)
            other.plan = this.plan.copy();
        else
            other.plan = null;
        return other;
    }

    public List<Pick> getPicks()
    {
        return picks;
    }

    public Prize getPlan()
    {
        return plan;
    }

    public long getSlipId()
    {
        return slipId;
    }

    public List<OrderLine> getSelections()
    {
        return selections;
    }

    public void setPlan(Prize plan)
    {
        this.plan = plan;
    }

    // Two slips without an id (-1) are compared by their selections, in any order
    @Override
    public boolean equals(final Object other)
    {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (!(other instanceof BetSlip))
            return false;
        // If either slip has a real id, only the ids decide, so a slip with id 5 never equals a
        // slip without an id, even when both hold the same lines.
        if (this.slipId != -1L || ((BetSlip) other).slipId != -1L)
        {
            return this.slipId == ((BetSlip) other).slipId;
        } else
        {
            // Mutual containment ignores how often a line repeats, so selections [a, a, b] equal
            // [a, b].
            for (OrderLine line : ((BetSlip) other).selections)
                if (!this.selections.contains(line))
                    return false;
            return ((BetSlip) other).selections.containsAll(this.selections);
        }
    }

    @Override
    public int hashCode()
    {
        // sig adds each line's type code plus its count, a sum that does not depend on line order,
        // which matches the order-free equality.
        int sig = 0;
        for (OrderLine line : selections)
            sig += line.getType().getCode() + line.getCount();
        if (this.slipId != -1L)
            return Long.valueOf(this.slipId).hashCode();
        // For the id -1, Long.hashCode gives 0, so the hash of a slip without an id comes from sig
        // alone.
        int hash = Long.valueOf(this.slipId).hashCode();
        if (hash + sig > Integer.MAX_VALUE)
            return hash + sig;
        else
            return hash - sig;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(slipId);
        dest.writeTypedList(selections);
        dest.writeTypedList(picks);
        // The plan may be null, and writeParcelable and readParcelable carry a null through.
        dest.writeParcelable(plan, flags);
    }

    public BetSlip()
    {
        this(-1L);
    }

    public BetSlip(final long slipId)
    {
        this.slipId     = slipId;
        this.selections = new ArrayList<>();
        this.picks      = new ArrayList<>();
    }

    private BetSlip(final Parcel parcel)
    {
        this.slipId = parcel.readLong();
        if (this.selections == null)
            this.selections = new ArrayList<>();
        else
            this.selections.clear();
        this.selections = parcel.createTypedArrayList(OrderLine.CREATOR);
        if (this.picks == null)
            this.picks = new ArrayList<>();
        else
            this.picks.clear();
        this.picks = parcel.createTypedArrayList(Pick.CREATOR);
        this.plan  = parcel.readParcelable(Prize.class.getClassLoader());
    }

    public static final Creator<BetSlip> CREATOR = new Creator<BetSlip>()
    {
        @Override
        public BetSlip createFromParcel(final Parcel parcel)
        {
            return new BetSlip(parcel);
        }

        @Override
        public BetSlip[] newArray(int size)
        {
            return new BetSlip[size];
        }
    };
}

/*
 * Holds the winnings of one grid of a ticket in one draw: three ids plus an amount and a
 * description. copy duplicates every field and shares the immutable BigDecimal and String values.
 * writeToParcel writes amount, drawId, ticketId, gridId and description in that order, and the
 * private parcel constructor reads them back in the same order, so both must change together.
 * CREATOR exposes that constructor to Android.
 */
package com.draretra.lotterylibrary.stake;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * The winnings of one grid of a ticket in one draw, as stored in its draw winning row.
 *
 */
public final class Prize implements Parcelable
{
    private long        drawId;
    private long        ticketId;
    private long        gridId;
    private BigDecimal  amount;
    private String      description;

    public Prize copy()
    {
        Prize copy;

        // Starts from the no-argument constructor, then overwrites every field, so none of its
        // defaults reach the copy.
        copy               = new Prize();
        copy.amount        = this.amount;
        copy.drawId        = this.drawId;
        copy.ticketId      = this.ticketId;
        copy.gridId        = this.gridId;
        copy.description   = this.description;

        return copy;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public long getDrawId()
    {
        return drawId;
    }

    public long getGridId()
    {
        return gridId;
    }

    public String getDescription()
    {
        return description;
    }

    public long getTicketId()
    {
        return ticketId;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public void setDrawId(long drawId)
    {
        this.drawId = drawId;
    }

    public void setGridId(long gridId)
    {
        this.gridId = gridId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setTicketId(long ticketId)
    {
        this.ticketId = ticketId;
    }

    /**
     * drawId, ticketId and gridId default to -1, the amount to zero and the description to empty.
     */
    public Prize()
    {
        this(-1, -1, -1);
    }

    public Prize(long drawId, long ticketId, long gridId)
    {
        // The amount starts at zero and the description at empty, so neither is null unless a
        // setter passes null.
        this.description = "";
        this.amount      = BigDecimal.ZERO;
        this.drawId      = drawId;
        this.ticketId    = ticketId;
        this.gridId      = gridId;
    }

    private Prize(Parcel parcel)
    {
        // The amount travels as its toString text, so new BigDecimal restores both value and
        // scale; for example, "2.50" keeps scale 2.
        this.amount         = new BigDecimal(parcel.readString());
        this.drawId         = parcel.readLong();
        this.ticketId       = parcel.readLong();
        this.gridId         = parcel.readLong();
        this.description    = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.amount.toString());
        out.writeLong(this.drawId);
        out.writeLong(this.ticketId);
        out.writeLong(this.gridId);
        out.writeString(this.description);
    }

    public static final Parcelable.Creator<Prize> CREATOR = new Parcelable.Creator<Prize>()
    {
        @Override public Prize createFromParcel(Parcel in)
        {
            return new Prize(in);
        }

        @Override public Prize[] newArray(int size)
        {
            return new Prize[size];
        }
    };
}

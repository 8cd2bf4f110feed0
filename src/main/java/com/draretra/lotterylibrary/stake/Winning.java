package com.draretra.lotterylibrary.stake;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * The winnings of one extra of a ticket in one draw, as stored in its extra winning row.
 */
public class Winning implements Parcelable
{
    private long        drawId;
    private long        ticketId;
    private long        extraId;
    private BigDecimal  amount;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public long getDrawId()
    {
        return drawId;
    }

    public long getExtraId()
    {
        return extraId;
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

    public void setExtraId(long extraId)
    {
        this.extraId = extraId;
    }

    public void setTicketId(long ticketId)
    {
        this.ticketId = ticketId;
    }

    /**
     * drawId, ticketId and extraId default to -1, and the amount to zero.
     */
    public Winning()
    {
        this(-1, -1, -1);
    }

    public Winning(long drawId, long ticketId, long extraId)
    {
        this.amount       = BigDecimal.ZERO;
        this.drawId       = drawId;
        this.ticketId     = ticketId;
        this.extraId      = extraId;
    }

    /**
     * The amount is read first, then drawId, ticketId and extraId, in the order writeToParcel
     * writes them. Change both together.
     */
    private Winning(Parcel parcel)
    {
        this.amount         = new BigDecimal(parcel.readString());
        this.drawId         = parcel.readLong();
        this.ticketId       = parcel.readLong();
        this.extraId        = parcel.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags)
    {
        // The amount is written as text so its scale survives the parcel. A null amount throws
        // here.
        out.writeString(this.amount.toString());
        out.writeLong(this.drawId);
        out.writeLong(this.ticketId);
        out.writeLong(this.extraId);
    }

    /**
     * Always builds a plain Winning, even though the class is not final.
     */
    public static final Parcelable.Creator<Winning> CREATOR = new Parcelable.Creator<Winning>()
    {
        @Override public Winning createFromParcel(Parcel in)
        {
            return new Winning(in);
        }

        @Override public Winning[] newArray(int size)
        {
            return new Winning[size];
        }
    };
}

package com.draretra.lotterylibrary.stake;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Models the win amount for a wager configuration tier.
 */
public class Winning implements Parcelable
{
    private long        tier;
    private long        wins;
    private long        draw;
    private BigDecimal  amount;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public long getTier()
    {
        return tier;
    }

    public long getDraw()
    {
        return draw;
    }

    public long getWins()
    {
        return wins;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public void setTier(long tier)
    {
        this.tier = tier;
    }

    public void setDraw(long draw)
    {
        this.draw = draw;
    }

    public void setWins(long wins)
    {
        this.wins = wins;
    }

    /**
     * tier, wins and draw default to -1, and the amount to zero.
     */
    public Winning()
    {
        this(-1, -1, -1);
    }

    public Winning(long tier, long wins, long draw)
    {
        this.amount       = BigDecimal.ZERO;
        this.tier         = tier;
        this.wins         = wins;
        this.draw         = draw;
    }

    /**
     * The amount is read first, then tier, wins and draw, in exactly the order writeToParcel
     * writes them. Change both together.
     */
    private Winning(Parcel parcel)
    {
        this.amount         = new BigDecimal(parcel.readString());
        this.tier           = parcel.readLong();
        this.wins           = parcel.readLong();
        this.draw           = parcel.readLong();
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
        out.writeLong(this.tier);
        out.writeLong(this.wins);
        out.writeLong(this.draw);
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

package com.draretra.lotterylibrary.stake;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Models a prize for wins for a particular wager tier.
 *
 */
public final class Prize implements Parcelable
{
    private long        tier;
    private long        wins;
    private long        draw;
    private BigDecimal  amount;
    private String      description;

    /**
     * Copying the fields is enough, since BigDecimal and String are immutable. The new prize
     * shares no mutable state.
     */
    public Prize copy()
    {
        Prize copy;

        copy               = new Prize();
        copy.amount        = this.amount;
        copy.tier          = this.tier;
        copy.wins          = this.wins;
        copy.draw          = this.draw;
        copy.description   = this.description;

        return copy;
    }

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

    public String getDescription()
    {
        return description;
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

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setWins(long wins)
    {
        this.wins = wins;
    }

    /**
     * tier, wins and draw default to -1, the amount to zero and the description to empty.
     */
    public Prize()
    {
        this(-1, -1, -1);
    }

    public Prize(long tier, long wins, long draw)
    {
        this.description = "";
        this.amount      = BigDecimal.ZERO;
        this.tier        = tier;
        this.wins        = wins;
        this.draw        = draw;
    }

    /**
     * The amount is read first, and the fields follow in exactly the order writeToParcel writes
     * them. Change both together.
     */
    private Prize(Parcel parcel)
    {
        this.amount         = new BigDecimal(parcel.readString());
        this.tier           = parcel.readLong();
        this.wins           = parcel.readLong();
        this.draw           = parcel.readLong();
        this.description    = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags)
    {
        // The amount is written as text so its scale survives a round trip. A null amount throws
        // here.
        out.writeString(this.amount.toString());
        out.writeLong(this.tier);
        out.writeLong(this.wins);
        out.writeLong(this.draw);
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

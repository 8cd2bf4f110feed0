/*
 * Holds one bet's order type, number, multiplier and date as mutable fields and carries them
 * through an Android Parcel. writeToParcel and the private parcel constructor must keep the same
 * field order, because the CREATOR rebuilds a Bet by reading the values back in sequence.
 */
package com.draretra.lotterylibrary.f.d.draw2;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;

import com.draretra.lotterylibrary.f.d.order.OrderType;

@SuppressWarnings("unused")
public final class Bet implements Parcelable
{
    private OrderType type;
    private short number;
    private int multiplier;
    private LocalDate date;

    public LocalDate getDate()
    {
        return date;
    }

    public short getNumber()
    {
        return number;
    }

    public int getMultiplier()
    {
        return multiplier;
    }

    public OrderType getType()
    {
        return type;
    }

    public void setDate(LocalDate date)
    {
        this.date = date;
    }

    public void setMultiplier(int multiplier)
    {
        this.multiplier = multiplier;
    }

    public void setType(OrderType type)
    {
        this.type = type;
    }

    public void setNumber(short number)
    {
        this.number = number;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(type, flags);
        dest.writeInt(number);
        dest.writeInt(multiplier);
        // The date is stored as the millisecond instant of its start of day in the default time
        // zone and read back through LocalDate(long) in that zone. A Bet built with the empty
        // constructor has a null date until setDate runs, and parceling it before then throws
        // here.
        dest.writeLong(date.toDateTimeAtStartOfDay().getMillis());
    }

    public Bet() { }

    private Bet(Parcel parcel)
    {
        this.type = parcel.readParcelable(OrderType.class.getClassLoader());
        this.number = (short) parcel.readInt();
        this.multiplier = parcel.readInt();
        this.date = new LocalDate(parcel.readLong());
    }

    public static final Creator<Bet> CREATOR = new Creator<Bet>()
    {
        @Override
        public Bet createFromParcel(final Parcel parcel)
        {
            return new Bet(parcel);
        }

        @Override
        public Bet[] newArray(int size)
        {
            return new Bet[size];
        }
    };
}

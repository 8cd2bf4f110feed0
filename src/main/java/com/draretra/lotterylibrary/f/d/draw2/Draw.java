/*
 * Keeps a draw's date, amount and label, and parcels only the first two, with the parcel
 * constructor reading them in the order writeToParcel writes them.
 */
package com.draretra.lotterylibrary.f.d.draw2;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

@SuppressWarnings("unused")
public final class Draw implements Parcelable
{
    private LocalDate date;
    private BigDecimal amount;
    private String     label;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public LocalDate getDate()
    {
        return date;
    }

    public String getLabel()
    {
        return label;
    }

    public void setAmount(final BigDecimal amount)
    {
        this.amount = amount;
    }

    public void setDate(final LocalDate date)
    {
        this.date = date;
    }

    public void setLabel(final String label)
    {
        this.label = label;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // The label is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The date is written as its start-of-day instant in the default zone and read back as a
        // LocalDate in that zone.
        dest.writeLong(date.toDateTimeAtStartOfDay().getMillis());
        // The amount is written as its string form so that new BigDecimal(String) restores it with
        // its scale, e.g. 2.50 comes back as 2.50 rather than 2.5.
        dest.writeString(amount.toString());
    }

    public Draw(LocalDate date, BigDecimal amount)
    {
        this(date, amount, "");
    }

    public Draw(LocalDate date, BigDecimal amount, String label)
    {
        this.setDate(date);
        this.setAmount(amount);
        this.setLabel(label);
    }

    private Draw(final Parcel parcel)
    {
        this.date   = new LocalDate(parcel.readLong());
        // The label is never assigned here, so a Draw rebuilt from a parcel returns null from
        // getLabel whatever the original held.
        this.amount = new BigDecimal(parcel.readString());
    }

    public static final Creator<Draw> CREATOR = new Creator<Draw>()
    {
        @Override
        public Draw createFromParcel(final Parcel parcel)
        {
            return new Draw(parcel);
        }

        @Override
        public Draw[] newArray(int size)
        {
            return new Draw[size];
        }
    };
}

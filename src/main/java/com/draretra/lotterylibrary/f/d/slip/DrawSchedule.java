/*
 * Pairs a weekday with a draw time and compares schedules by value, so equal schedules act as the
 * same map key or set member. Day and time are fixed at construction and parceled in their own
 * Parcelable forms, in the order the private constructor reads them.
 */
package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class DrawSchedule implements Parcelable
{
    private final Weekday day;
    private final DrawTime time;

    public Weekday getDay()
    {
        return day;
    }

    public DrawTime getTime()
    {
        return time;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (!(other instanceof DrawSchedule))
            return false;
        // Days match by label and times by numeric code.
        return this
            .day.getLabel()
            .equals(((DrawSchedule) other).day.getLabel())
            &&
            this
            .time.getCode() == ((DrawSchedule) other).time.getCode();
    }

    @Override
    public int hashCode()
    {
        int sig = 0;
        // The hash adds the character values of the day label to the time code. The labels are
        // plain capital letters, so the byte cast keeps each value: MONDAY sums to 456, and with
        // MIDDAY (code 1) the hash is 457.
        for (final char ch : day.getLabel().toCharArray())
            sig += (byte) ch;
        return sig + time.getCode();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(day, flags);
        dest.writeParcelable(time, flags);
    }

    public DrawSchedule(final Weekday day)
    {
        this.day  = day;
        this.time = DrawTime.NONE;
    }

    public DrawSchedule(final Weekday day, final DrawTime time)
    {
        this.day  = day;
        this.time = time;
    }

    private DrawSchedule(final Parcel parcel)
    {
        this.day  = parcel.readParcelable(Weekday.class.getClassLoader());
        this.time = parcel.readParcelable(DrawTime.class.getClassLoader());
    }

    public static final Creator<DrawSchedule> CREATOR = new Creator<DrawSchedule>()
    {
        @Override
        public DrawSchedule createFromParcel(final Parcel parcel)
        {
            return new DrawSchedule(parcel);
        }

        @Override
        public DrawSchedule[] newArray(int size)
        {
            return new DrawSchedule[size];
        }
    };
}

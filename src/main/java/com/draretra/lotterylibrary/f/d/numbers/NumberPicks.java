package com.draretra.lotterylibrary.f.d.numbers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Three int settings fixed at construction plus a growable list of numbers; only the list changes
 * afterwards.
 */
@SuppressWarnings("unused")
public final class NumberPicks implements Parcelable
{
    private final int    size;
    private final int    bonus;
    private final int    extra;
    private final List<Integer> numbers;

    public void addNumber(final int number)
    {
        numbers.add(number);
    }

    public int getBonus()
    {
        return bonus;
    }

    /**
     * Returns the live list, so changes made by callers show up here and in any later parcel.
     */
    public List<Integer> getNumbers()
    {
        return numbers;
    }

    public int getSize()
    {
        return size;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel constructor reads in this same order: size, bonus, extra, then the list.
        dest.writeInt(size);
        dest.writeInt(bonus);
        dest.writeInt(extra);
        dest.writeList(numbers);
    }

    public NumberPicks(final int size, int bonus, int extra)
    {
        this.size = size;
        this.bonus = bonus;
        this.extra = extra;
        this.numbers = new ArrayList<>();
    }

    private NumberPicks(final Parcel parcel)
    {
        this.size = parcel.readInt();
        this.bonus = parcel.readInt();
        this.extra = parcel.readInt();
        this.numbers = new ArrayList<>();
        parcel.readList(numbers, Integer.class.getClassLoader());
    }

    public static final Creator<NumberPicks> CREATOR = new Creator<NumberPicks>()
    {
        @Override
        public NumberPicks createFromParcel(final Parcel parcel)
        {
            return new NumberPicks(parcel);
        }

        @Override
        public NumberPicks[] newArray(int size)
        {
            return new NumberPicks[size];
        }
    };
}

package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Models a player's chosen numbers for a game.
 */
public final class Selection implements Parcelable
{
    private String          numbers;
    private String          bonus;

    /**
     * Gets the player's chosen standard numbers
     * @return Sequence of player's chosen numbers
     */
    public String getNumbers()
    {
        return numbers;
    }

    /**
     * Gets the player's chosen bonus numbers
     * @return Possibly empty sequence of player's chosen bonus numbers
     */
    public String getBonus()
    {
        return bonus;
    }

    /**
     * Sets the player's chosen numbers
     * @param numbers Sequence of player's chosen numbers
     */
    public void setNumbers(String numbers)
    {
        this.numbers = numbers;
    }

    /**
     * Sets the player's chosen optional bonus
     * @param bonus Sequence of player's chosen bonus numbers
     */
    public void setBonus(String bonus)
    {
        this.bonus = bonus;
    }

    /**
     * A null numbers or bonus on this selection throws NullPointerException here. Two empty
     * selections compare equal.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (other == this)
        {
            return true;
        }

        if (!(other instanceof Selection))
        {
            return false;
        }
        else
        {
            Selection entry;

            entry = Selection.class.cast(other);

            return this.numbers.equals(entry.numbers) && this.bonus.equals(entry.bonus);
        }
    }

    /**
     * The hash uses only numbers, so selections that are equal always hash the same. For example,
     * "1 2 3" hashes the string "1 2 31 2 3".
     */
    @Override
    public int hashCode()
    {
        StringBuilder build;

        build = new StringBuilder();
        build.append(this.numbers);
        build.append(this.numbers);

        return build.toString().hashCode();
    }

    /**
     * Empty strings instead of null let equals run without a null check.
     */
    public Selection()
    {
        this("", "");
    }

    public Selection(String numbers, String bonus)
    {
        this.numbers = numbers;
        this.bonus   = bonus;
    }

    /**
     * Reads numbers and then bonus, in the same order writeToParcel writes them.
     */
    private Selection(Parcel parcel)
    {
        this.numbers = parcel.readString();
        this.bonus   = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.numbers);
        out.writeString(this.bonus);
    }

    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>()
    {
        @Override public Selection createFromParcel(Parcel in)
        {
            return new Selection(in);
        }

        @Override public Selection[] newArray(int size)
        {
            return new Selection[size];
        }
    };
}

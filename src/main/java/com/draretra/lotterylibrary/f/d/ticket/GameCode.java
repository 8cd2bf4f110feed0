/*
 * Identifies a game by a numeric code and a display name. Identity rests on the code alone, and
 * both fields are fixed at construction and parceled code first, then name.
 */
package com.draretra.lotterylibrary.f.d.ticket;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class GameCode implements Parcelable
{
    private final String name;
    private final short  code;

    public String getName()
    {
        return name;
    }

    public short getCode()
    {
        return code;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (!(other instanceof GameCode))
            return false;
        // The name is ignored, so two GameCodes with code 3 and different names are equal.
        return (code == ((GameCode) other).code);
    }

    @Override
    public int hashCode()
    {
        // The short code widens to an int hash, which matches the code-only equality.
        return code;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(code);
        dest.writeString(name);
    }

    public GameCode(short code, String name)
    {
        this.code = code;
        this.name = name;
    }

    private GameCode(final Parcel parcel)
    {
        // The code is written as an int and narrowed back to short here, which restores any value
        // a short can hold.
        this.code = (short) parcel.readInt();
        this.name = parcel.readString();
    }

    public static final Creator<GameCode> CREATOR = new Creator<GameCode>()
    {
        @Override
        public GameCode createFromParcel(final Parcel parcel)
        {
            return new GameCode(parcel);
        }

        @Override
        public GameCode[] newArray(int size)
        {
            return new GameCode[size];
        }
    };
}

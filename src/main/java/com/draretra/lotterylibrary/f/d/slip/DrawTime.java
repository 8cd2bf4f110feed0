/*
 * Lists the draw times, each with an integer code that is its parcel form. fromCode maps a code
 * back through a lookup table that is filled once, when the class loads.
 */
package com.draretra.lotterylibrary.f.d.slip;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public enum DrawTime implements Parcelable
{
    /**
     * Each constant supplies describeContents itself, because the enum implements Parcelable
     * without defining that method at enum level.
     */
    NONE(0)
    {
        public int describeContents()
        {
            return 0;
        }
    },

    MIDDAY(1)
    {
        public int describeContents()
        {
            return 0;
        }
    },

    EVENING(2)
    {
        public int describeContents()
        {
            return 0;
        }
    };

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, DrawTime> byCode = new HashMap<>();

    static
    {
        // Codes must stay unique, since a repeated code would overwrite the earlier constant in
        // the map.
        for (DrawTime dt : DrawTime.values())
            byCode.put(dt.code, dt);
    }

    // Returns null for an unknown code
    public static DrawTime fromCode(int code)
    {
        return byCode.get(code);
    }

    private int code;

    public int getCode()
    {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(code);
    }

    private DrawTime(int code)
    {
        this.code = code;
    }

    public static final DrawTime.Creator<DrawTime> CREATOR = new DrawTime.Creator<DrawTime>()
    {
        @Override
        public DrawTime createFromParcel(final Parcel parcel)
        {
            // Reading goes through fromCode, so a parceled 2 yields EVENING.
            return DrawTime.fromCode(parcel.readInt());
        }

        @Override
        public DrawTime[] newArray(int size)
        {
            return new DrawTime[size];
        }
    };
}

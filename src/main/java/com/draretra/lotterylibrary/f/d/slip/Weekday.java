/*
 * Names the seven weekdays, each with a label that is its parcel form. fromNumber turns a day
 * number into a constant, and the CREATOR turns a parceled label back into a constant by name.
 */
package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public enum Weekday implements Parcelable
{
    /**
     * Each constant supplies describeContents itself, as the enum implements Parcelable without
     * defining that method at enum level.
     */
    MONDAY("MONDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    TUESDAY("TUESDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    WEDNESDAY("WEDNESDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    THURSDAY("THURSDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    FRIDAY("FRIDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    SATURDAY("SATURDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    },

    SUNDAY("SUNDAY")
    {
        public int describeContents()
        {
            return 0;
        }
    };

    /**
     * Each label equals its constant's name, and CREATOR relies on that, because valueOf looks
     * constants up by name.
     */
    private final String label;

    // 1 = Monday ... 7 = Sunday; anything else falls back to Monday
    public static Weekday fromNumber(final int number)
    {
        switch(number)
        {
            case 1:
                return MONDAY;
            case 2:
                return TUESDAY;
            case 3:
                return WEDNESDAY;
            case 4:
                return THURSDAY;
            case 5:
                return FRIDAY;
            case 6:
                return SATURDAY;
            case 7:
                return SUNDAY;
            default:
                // Out-of-range values such as 0 or 8 yield MONDAY, the same as 1.
                return MONDAY;
        }
    }

    public String getLabel()
    {
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(label);
    }

    Weekday(final String label)
    {
        this.label = label;
    }

    public static final Weekday.Creator<Weekday> CREATOR = new Weekday.Creator<Weekday>()
    {
        @Override
        public Weekday createFromParcel(final Parcel parcel)
        {
            // A label that matches no constant name makes valueOf throw IllegalArgumentException,
            // so changing a label without renaming its constant breaks reading.
            return Weekday.valueOf(parcel.readString());
        }

        @Override
        public Weekday[] newArray(int size)
        {
            return new Weekday[size];
        }
    };
}

/*
 * Holds a pair of primary and secondary strings, compared by value and parceled as two strings in
 * a fixed order. copy returns a separate Pick, so a copied slip can change its picks without
 * changing the source.
 */
package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class Pick implements Parcelable
{
    private String primary;
    private String secondary;

    public Pick copy()
    {
        // Strings are immutable, so sharing them between the two picks is enough to keep the
        // copies independent.
        Pick other     = new Pick();
        other.primary   = this.primary;
        other.secondary = this.secondary;
        return other;
    }

    public String getPrimary()
    {
        return primary;
    }

    public String getSecondary()
    {
        return secondary;
    }

    public void setPrimary(String primary)
    {
        this.primary = primary;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (!(other instanceof Pick))
            return false;
        // Both fields must be non-null on this pick, since equals is called on each of its
        // strings. The no-argument constructor sets both to empty strings.
        return this.primary.equals(((Pick) other).primary) && this.secondary.equals(((Pick) other).secondary);
    }

    public void setSecondary(String secondary)
    {
        this.secondary = secondary;
    }

    @Override
    public int hashCode()
    {
        // The hash depends only on the primary string, which equal picks share, so it stays
        // consistent with equals.
        return (this.primary + this.primary).hashCode();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(primary);
        dest.writeString(secondary);
    }

    public Pick() {
        this("", "");
    }

    public Pick(final String primary, final String secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    private Pick(final Parcel parcel)
    {
        this.primary   = parcel.readString();
        this.secondary = parcel.readString();
    }

    public static final Creator<Pick> CREATOR = new Creator<Pick>()
    {
        @Override
        public Pick createFromParcel(final Parcel parcel)
        {
            return new Pick(parcel);
        }

        @Override
        public Pick[] newArray(int size)
        {
            return new Pick[size];
        }
    };
}

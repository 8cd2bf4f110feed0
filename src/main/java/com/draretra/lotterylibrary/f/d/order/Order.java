/*
 * Order is a Parcelable carrying an id, a code, a name and an optional Winning detail, which are
 * written and read in that order. The detail is read back with Winning's class loader so the
 * parcel can rebuild it. Equality compares code and name but ignores id and detail, while the hash
 * is built from code alone, so orders that are equal under equals always share a hash.
 */
package com.draretra.lotterylibrary.f.d.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretra.lotterylibrary.stake.Winning;

public class Order implements Parcelable {
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    private String code;
    private Winning detail;
    private final long id;
    private String name;

    /**
     * The default order has id -1 and an empty code and name, so equals and hashCode can run on it
     * without meeting null fields.
     */
    public Order() {
        this(-1, "", "");
    }

    public Order(long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    private Order(Parcel src) {
        this.id = src.readLong();
        this.code = src.readString();
        this.name = src.readString();
        // An order with no detail reads back with a null detail, since writeParcelable records
        // null and readParcelable returns it.
        this.detail = src.readParcelable(Winning.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeParcelable(this.detail, flags);
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return this.id;
    }

    public Winning getDetail() {
        return this.detail;
    }

    public void setDetail(Winning detail) {
        this.detail = detail;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Both code and name must match, and id and detail play no part in the comparison.
        if ((obj instanceof Order) && this.code.equals(((Order) obj).code) && this.name.equals(((Order) obj).name)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash depends only on code, so orders that equals treats as equal, which share a
        // code, hash alike.
        return (this.code + this.code).hashCode();
    }
}

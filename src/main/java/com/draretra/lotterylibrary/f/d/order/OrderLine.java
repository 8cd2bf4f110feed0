/*
 * OrderLine pairs an OrderType with a short count and parcels them as type first, then count. The
 * copy method builds a new line with the same type and count, and because OrderType is an enum,
 * sharing the type reference is enough. Equality compares the type by identity and the count by
 * value.
 */
package com.draretra.lotterylibrary.f.d.order;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderLine implements Parcelable {

    public static final Parcelable.Creator<OrderLine> CREATOR = new Parcelable.Creator<OrderLine>() {
        public OrderLine createFromParcel(Parcel source) {
            return new OrderLine(source);
        }

        public OrderLine[] newArray(int size) {
            return new OrderLine[size];
        }
    };
    private short count;
    private OrderType type;

    /**
     * A line built here has a null type and a zero count until the setters are called.
     */
    public OrderLine() {
    }

    private OrderLine(Parcel src) {
        this.type = src.readParcelable(OrderType.class.getClassLoader());
        this.count = (short) src.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.type, flags);
        dest.writeInt(this.count);
    }

    public OrderLine copy() {
        OrderLine line = new OrderLine();
        line.type = this.type;
        line.count = this.count;
        return line;
    }

    public OrderType getType() {
        return this.type;
    }

    public short getCount() {
        return this.count;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    public void setCount(short count) {
        this.count = count;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Enum constants are singletons, so == on the type is a full comparison; two lines with
        // null types and equal counts also compare equal.
        if ((obj instanceof OrderLine) && this.type == ((OrderLine) obj).type && this.count == ((OrderLine) obj).count) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash adds the type code to the count. For example, SPECIAL with count 3 gives 2 + 3
        // = 5, the same as NORMAL with count 4, and equals still tells such lines apart.
        return (this.type == null ? 0 : this.type.getCode()) + this.count;
    }
}

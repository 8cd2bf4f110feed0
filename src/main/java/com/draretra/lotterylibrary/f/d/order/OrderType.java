/*
 * OrderType is an enum of three order kinds, each tied to a short code (1, 2 or 3), and it parcels
 * itself as that code alone. The static block fills a lookup map from code to constant before
 * CREATOR is built, so createFromParcel can turn a code it reads back into the same constant
 * through fromCode.
 */
package com.draretra.lotterylibrary.f.d.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public enum OrderType implements Parcelable {
    NORMAL((short) 1) {
        public int describeContents() {
            return 0;
        }
    },
    SPECIAL((short) 2) {
        public int describeContents() {
            return 0;
        }
    },
    REFUND((short) 3) {
        public int describeContents() {
            return 0;
        }
    };
    
    private static final Map<Short, OrderType> byCode;
    public static final Creator<OrderType> CREATOR;
    private short code;

    static {
        byCode = new HashMap();
        OrderType[] values = values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            byCode.put(Short.valueOf(values[i].code), values[i]);
            i++;
        }
        CREATOR = new Creator<OrderType>() {
            public OrderType createFromParcel(Parcel source) {
                return OrderType.fromCode((short) source.readInt());
            }

            public OrderType[] newArray(int size) {
                return new OrderType[size];
            }
        };
    }

    public static OrderType fromCode(short type) {
        // An unknown code, such as 7, has no entry in the map and yields null.
        return byCode.get(Short.valueOf(type));
    }

    private OrderType(short code) {
        this.code = code;
    }

    public short getCode() {
        return this.code;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written, and CREATOR reads it back as an int and narrows it to short.
        dest.writeInt(this.code);
    }
}

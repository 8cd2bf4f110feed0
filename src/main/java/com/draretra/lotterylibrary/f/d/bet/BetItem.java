/*
 * BetItem holds one entry of a bet, made of a short multiple, an int number and a BigDecimal
 * amount, and it parcels them in that order. The amount travels as its decimal string so no
 * precision is lost; for example, 2.50 is written as "2.50" and read back with the same scale.
 */
package com.draretra.lotterylibrary.f.d.bet;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class BetItem implements Parcelable {

    public static final Parcelable.Creator<BetItem> CREATOR = new Parcelable.Creator<BetItem>() {
        public BetItem createFromParcel(Parcel source) {
            return new BetItem(source);
        }

        public BetItem[] newArray(int size) {
            return new BetItem[size];
        }
    };
    private BigDecimal amount;
    private short multiple;
    private int number;

    /**
     * All three fields default to zero, so amount starts as BigDecimal.ZERO rather than null.
     */
    public BetItem() {
        this.multiple = (short) 0;
        this.number = 0;
        this.amount = BigDecimal.ZERO;
    }

    private BetItem(Parcel src) {
        // The multiple is written as an int and narrowed back to short here, and it fits because
        // it came from a short.
        this.multiple = (short) src.readInt();
        this.number = src.readInt();
        this.amount = new BigDecimal(src.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.multiple);
        dest.writeInt(this.number);
        dest.writeString(this.amount.toString());
    }

    public short getMultiple() {
        return this.multiple;
    }

    public int getNumber() {
        return this.number;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setMultiple(short multiple) {
        this.multiple = multiple;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}

/*
 * Wager is a Parcelable slip entry with a short code, an int count, an optional Integer bonus and
 * a BigDecimal amount. The fields are written and read in that same order. The bonus goes through
 * writeSerializable, so a null bonus comes back as null instead of being turned into a number.
 */
package com.draretra.lotterylibrary.f.d.draw;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class Wager implements Parcelable {
    public static final Parcelable.Creator<Wager> CREATOR = new Parcelable.Creator<Wager>() {
        public Wager createFromParcel(Parcel source) {
            return new Wager(source);
        }

        public Wager[] newArray(int size) {
            return new Wager[size];
        }
    };
    private BigDecimal amount;
    private Integer bonus;
    private short code;
    private int count;

    public Wager() {
        this.code = (short) 0;
        this.count = 0;
        this.amount = BigDecimal.ZERO;
        // A null bonus means none is set, which is different from a bonus of zero.
        this.bonus = null;
    }

    private Wager(Parcel src) {
        // The code is sent as an int and narrowed back to short.
        this.code = (short) src.readInt();
        this.count = src.readInt();
        this.bonus = (Integer) src.readSerializable();
        // The amount's decimal string keeps its scale, so "10.00" comes back as 10.00 and not 10.
        this.amount = new BigDecimal(src.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.count);
        dest.writeSerializable(this.bonus);
        dest.writeString(this.amount.toString());
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public short getCode() {
        return this.code;
    }

    public int getCount() {
        return this.count;
    }

    public Integer getBonus() {
        return this.bonus;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCode(short code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }
}

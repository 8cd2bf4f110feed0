/*
 * Bet is a Parcelable record holding an id, a code, a name and a mutable list of BetItem entries,
 * and it moves between Android components through the CREATOR and writeToParcel pair. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: id, code, name,
 * then the typed item list, so the two must change together. Equality and hashing rest on code
 * alone, so two bets with the same code but different ids or items compare equal.
 */
package com.draretra.lotterylibrary.f.d.bet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Bet implements Parcelable {
    public static final Parcelable.Creator<Bet> CREATOR = new Parcelable.Creator<Bet>() {
        public Bet createFromParcel(Parcel source) {
            return new Bet(source);
        }

        public Bet[] newArray(int size) {
            return new Bet[size];
        }
    };
    private String code;
    private final long id;
    private List<BetItem> items;
    private String name;

    /**
     * An id of -1 marks a bet that has no assigned id yet.
     */
    public Bet() {
        this(-1);
    }

    public Bet(long id) {
        this.id = id;
        this.items = new ArrayList();
    }

    private Bet(Parcel src) {
        this.id = src.readLong();
        this.code = src.readString();
        this.name = src.readString();
        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }
        this.items = src.createTypedArrayList(BetItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.items);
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

    /**
     * Returns the bet's own list, so callers add and remove items in place, since there is no
     * setter for it.
     */
    public List<BetItem> getItems() {
        return this.items;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // A bet whose code is null equals only itself, because the identity check above is then
        // the only path to true.
        if ((obj instanceof Bet) && this.code != null && this.code.equals(((Bet) obj).code)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // This agrees with equals: equal codes give equal hashes, and a null code hashes to 0.
        return this.code == null ? 0 : this.code.hashCode();
    }
}

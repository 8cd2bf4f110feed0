/*
 * Draw gathers everything tied to one lottery draw: its game code, its date, four lists (order
 * lines, wagers, orders and bets), a BigDecimal total, a long value and two flags. All of it
 * crosses process boundaries as a Parcelable whose constructor reads the fields in the same order
 * that writeToParcel writes them, so any new field must be added at the same position on both
 * sides. The positive flag is derived: setValue keeps it equal to value > 0, and it has no setter
 * of its own. The id and lottery are fixed at construction, while the lists are handed out and
 * filled by callers.
 */
package com.draretra.lotterylibrary.f.d.draw;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public final class Draw implements Parcelable {
    public static final Parcelable.Creator<Draw> CREATOR = new Parcelable.Creator<Draw>() {
        public Draw createFromParcel(Parcel source) {
            return new Draw(source);
        }

        public Draw[] newArray(int size) {
            return new Draw[size];
        }
    };
    private List<Bet> bets;
    private LocalDate date;
    private final long id;
    private final GameCode lottery;
    private boolean complete;
    private List<Order> orders;
    private boolean positive;
    private List<Wager> slips;
    private List<OrderLine> tickets;
    private BigDecimal total;
    private long value;

    public Draw(GameCode lottery) {
        // An id of -1 marks a draw that has not been given an id.
        this(lottery, -1);
    }

    public Draw(GameCode lottery, long id) {
        this.positive = false;
        this.value = 0;
        this.total = BigDecimal.ZERO;
        this.id = id;
        this.lottery = lottery;
        this.tickets = new ArrayList();
        this.slips = new ArrayList();
        this.orders = new ArrayList();
        this.bets = new ArrayList();
        // A new draw starts complete, with zero total and value and empty lists.
        this.complete = true;
    }

    private Draw(Parcel src) {
        this.id = src.readLong();
        this.lottery = src.readParcelable(GameCode.class.getClassLoader());
        // The date arrives as the millisecond instant of its start of day and is turned back into
        // a LocalDate from that instant.
        this.date = new LocalDate(src.readLong());
        if (this.tickets == null) {
            this.tickets = new ArrayList();
        } else {
            this.tickets.clear();
        }
        this.tickets = src.createTypedArrayList(OrderLine.CREATOR);
        if (this.slips == null) {
            this.slips = new ArrayList();
        } else {
            this.slips.clear();
        }
        this.slips = src.createTypedArrayList(Wager.CREATOR);
        if (this.orders == null) {
            this.orders = new ArrayList();
        } else {
            this.orders.clear();
        }
        this.orders = src.createTypedArrayList(Order.CREATOR);
        if (this.bets == null) {
            this.bets = new ArrayList();
        } else {
            this.bets.clear();
        }
        this.bets = src.createTypedArrayList(Bet.CREATOR);
        // The total is parsed from its decimal string form, which keeps the exact scale that
        // writeToParcel produced.
        this.total = new BigDecimal(src.readString());
        // Booleans travel as ints, and any nonzero value reads as true.
        boolean flag = src.readInt() != 0;
        this.positive = flag;
        this.value = src.readLong();
        flag = src.readInt() != 0;
        this.complete = flag;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        int i;
        dest.writeLong(this.id);
        dest.writeParcelable(this.lottery, flags);
        // A date must be set before parceling, because it is converted here through
        // toDateTimeAtStartOfDay.
        dest.writeLong(this.date.toDateTimeAtStartOfDay().getMillis());
        dest.writeTypedList(this.tickets);
        dest.writeTypedList(this.slips);
        dest.writeTypedList(this.orders);
        dest.writeTypedList(this.bets);
        dest.writeString(this.total.toString());
        // Booleans are written as 1 or 0, which matches the nonzero test on the read side.
        if (this.positive) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
        dest.writeLong(this.value);
        if (this.complete) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
    }

    public LocalDate getDate() {
        return this.date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Setting the value also recomputes positive: 5 makes it true, while 0 or -3 make it false.
     */
    public void setValue(long value) {
        this.positive = value > 0;
        this.value = value;
    }

    public boolean isPositive() {
        return this.positive;
    }

    public long getId() {
        return this.id;
    }

    public GameCode getLottery() {
        return this.lottery;
    }

    /**
     * Each list getter returns the draw's own list, so changes made through it are kept and later
     * parceled.
     */
    public List<OrderLine> getTickets() {
        return this.tickets;
    }

    public List<Wager> getSlips() {
        return this.slips;
    }

    public List<Order> getOrders() {
        return this.orders;
    }

    public List<Bet> getBets() {
        return this.bets;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}

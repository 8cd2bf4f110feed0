/*
 * Describes one play order: its game code, a serial, a draw date, a count, start and end dates,
 * and lists of Draw and Bet entries. Callers fill the lists through the live references returned
 * by getDraws and getBets, and change dates and count through setters. The whole order is parceled
 * in one pass with its nested draws and bets. writeToParcel and the private parcel constructor
 * must agree on field order, and the nested lists are rebuilt through the Draw and Bet CREATORs.
 */
package com.draretra.lotterylibrary.f.d.draw2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

@SuppressWarnings("unused")
public final class PlayOrder implements Parcelable
{
    private long serial;
    /**
     * The game code is fixed once: there is no setter, and each constructor assigns it a single
     * time.
     */
    private final GameCode ticket;
    private LocalDate drawDate;
    private List<Draw> draws;
    private List<Bet> bets;
    private int count;
    private LocalDate startDate;
    private LocalDate endDate;

    public int getCount()
    {
        return count;
    }

    public LocalDate getEndDate()
    {
        return endDate;
    }

    public LocalDate getStartDate()
    {
        return startDate;
    }

    public GameCode getTicket()
    {
        return ticket;
    }

    public LocalDate getDrawDate()
    {
        return drawDate;
    }

    public long getSerial()
    {
        return serial;
    }

    public List<Draw> getDraws()
    {
        return draws;
    }

    public List<Bet> getBets()
    {
        return bets;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }

    public void setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
    }

    public void setDrawDate(LocalDate date)
    {
        this.drawDate = date;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // The serial is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(ticket, flags);
        // Each date is written as its start-of-day instant in the default zone and read back as a
        // LocalDate in that zone.
        dest.writeLong(drawDate.toDateTimeAtStartOfDay().getMillis());
        dest.writeInt(count);
        dest.writeLong(startDate.toDateTimeAtStartOfDay().getMillis());
        dest.writeLong(endDate.toDateTimeAtStartOfDay().getMillis());
        // A typed list is written with its length before its items, so an empty list comes back as
        // an empty list.
        dest.writeTypedList(draws);
        dest.writeTypedList(bets);
    }

    public PlayOrder(final GameCode ticket)
    {
      // An order built without a serial gets -1.
      this(ticket, -1);
    }

    public PlayOrder(final GameCode ticket, long serial)
    {
        this.serial    = serial;
        this.ticket    = ticket;
        // All three dates start as today's date in the default zone, and count starts at zero.
        this.drawDate  = new LocalDate();
        this.count     = 0;
        this.startDate = new LocalDate();
        this.endDate   = new LocalDate();
        this.draws     = new ArrayList<>();
        this.bets      = new ArrayList<>();
    }

    private PlayOrder(Parcel parcel)
    {
        // The serial is not read, so it keeps the long default of 0, not the -1 the public
        // constructors give.
        this.ticket    = parcel.readParcelable(GameCode.class.getClassLoader());
        this.drawDate  = new LocalDate(parcel.readLong());
        this.count     = parcel.readInt();
        this.startDate = new LocalDate(parcel.readLong());
        this.endDate   = new LocalDate(parcel.readLong());

        if (this.draws == null)
            this.draws = new ArrayList<>();
        else
            this.draws.clear();
        this.draws = parcel.createTypedArrayList(Draw.CREATOR);

        if (this.bets == null)
            this.bets = new ArrayList<>();
        else
            this.bets.clear();
        this.bets = parcel.createTypedArrayList(Bet.CREATOR);
    }

    public static final Creator<PlayOrder> CREATOR = new Creator<PlayOrder>()
    {
        @Override
        public PlayOrder createFromParcel(final Parcel parcel)
        {
            return new PlayOrder(parcel);
        }

        @Override
        public PlayOrder[] newArray(int size)
        {
            return new PlayOrder[size];
        }
    };
}

package com.draretra.lotterylibrary.f.d.slip;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

/**
 * Models a ticket; a selection of bets with a validity period.
 *
 */
public final class Ticket implements Parcelable
{
    /**
     * Set to -1 on copies made by copy(); otherwise whatever the constructor was given.
     */
    private long                    sequence;
    private final GameCode          game;
    private String                  note;
    private List<BetSlip>           bets;
    private List<Selection>         selections;
    private LocalDate               startDate;
    private LocalDate               endDate;
    private List<DrawSchedule>      schedules;
    private List<Order>             extras;
    private BigDecimal              total;
    private boolean                 active;

    /**
     * Gets the player's chosen numbers plus optional bonus number
     * @return Player's chosen numbers and optional bonus
     */
    public List<Selection> getSelections()
    {
        return selections;
    }

    /**
     * Gets the start date of the validity period
     * @return Start date
     */
    public LocalDate getStartDate()
    {
        return startDate;
    }

    /**
     * Gets the end date of the validity period
     * @return End date
     */
    public LocalDate getEndDate()
    {
        return endDate;
    }

    /**
     * Gets the scheduled draws of interest
     * @return List of schedules
     */
    public List<DrawSchedule> getSchedules()
    {
        return schedules;
    }

    /**
     * Gets additional orders associated to this ticket
     * @return Extra orders
     */
    public List<Order> getExtras()
    {
        return extras;
    }

    /**
     * Gets the list of bets
     * @return Bet slip list
     */
    public List<BetSlip> getBets()
    {
        return bets;
    }

    /**
     * Gets the ticket identifier.
     * @return Ticket identifier
     */
    public long getSequence()
    {
        return sequence;
    }

    /**
     * Gets the game configuration code for this ticket
     * @return Game configuration code
     */
    public GameCode getGame()
    {
        return game;
    }

    /**
     * Gets the optional note stored on this ticket.
     * @return Note
     */
    public String getNote() { return note; }

    /**
     * Sets the optional note to be stored on this ticket.
     */
    public void setNote(String note)
    {
        this.note = note;
    }

    public BigDecimal getTotal()
    {
        return total;
    }

    public void setTotal(BigDecimal total)
    {
        this.total = total;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
    }

    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Appends to the internal list; duplicates are kept and nothing is checked.
     */
    public void addExtra(Order extra)
    {
        this.extras.add(extra);
    }

    public void addBet(BetSlip betSlip)
    {
        this.bets.add(betSlip);
    }

    public void addSchedule(DrawSchedule schedule)
    {
        this.schedules.add(schedule);
    }

    /**
     * Deep copy made through a parcel; the copy's sequence is reset to -1.
     */
    public Ticket copy()
    {
        Ticket copy;
        Parcel parcel;

        parcel = Parcel.obtain();
        parcel.writeValue(this);
        // Rewind so the read starts from the first value written.
        parcel.setDataPosition(0);

        copy = (Ticket)parcel.readValue(Ticket.class.getClassLoader());
        // Hands the parcel back to the pool; it must not be used after this.
        parcel.recycle();
        // The copy shares no lists with this ticket, but it takes the sequence -1 so it cannot be
        // mistaken for the original.
        copy.sequence = -1;

        return copy;
    }

    /**
     * Both dates start as today, the lists start empty, the total is zero and the ticket is
     * active.
     */
    public Ticket(GameCode game, long sequence)
    {
        this.sequence    = sequence;
        this.game        = game;
        this.note        = "";
        this.bets        = new ArrayList<>();
        this.selections  = new ArrayList<>();
        this.startDate   = LocalDate.now();
        this.endDate     = LocalDate.now();
        this.schedules   = new ArrayList<>();
        this.extras      = new ArrayList<>();
        this.total       = BigDecimal.ZERO;
        this.active      = true;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; change both together.
     */
    private Ticket(Parcel parcel)
    {
        this.sequence   = parcel.readLong();
        this.game       = parcel.readParcelable(GameCode.class.getClassLoader());
        this.note       = parcel.readString();

        // readTypedList fills an existing list, so the list has to exist before the call.
        if (this.bets == null)
        {
            this.bets = new ArrayList();
        }
        else
        {
            this.bets.clear();
        }
        parcel.readTypedList(this.bets, BetSlip.CREATOR);

        if (this.selections == null)
        {
            this.selections = new ArrayList();
        }
        else
        {
            this.selections.clear();
        }
        parcel.readTypedList(this.selections, Selection.CREATOR);

        // Dates travel as the millis at the start of the day in the default zone. They read back
        // as the same day only while both sides use the same zone.
        this.startDate      = new LocalDate(parcel.readLong());
        this.endDate        = new LocalDate(parcel.readLong());

        if (this.schedules == null)
        {
            this.schedules = new ArrayList();
        }
        else
        {
            this.schedules.clear();
        }
        parcel.readTypedList(this.schedules, DrawSchedule.CREATOR);

        if (this.extras == null)
        {
            this.extras = new ArrayList();
        }
        else
        {
            this.extras.clear();
        }
        parcel.readTypedList(this.extras, Order.CREATOR);

        // The total travels as text so its scale survives, for example "2.50" comes back as 2.50.
        // A null total fails in writeToParcel.
        this.total      = new BigDecimal(parcel.readString());
        // The flag is written as 1 or 0.
        this.active     = parcel.readInt() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(this.sequence);
        out.writeParcelable(game, flags);
        out.writeString(this.note);
        out.writeTypedList(this.bets);
        out.writeTypedList(this.selections);
        out.writeLong(this.startDate.toDateTimeAtStartOfDay().getMillis());
        out.writeLong(this.endDate.toDateTimeAtStartOfDay().getMillis());
        out.writeTypedList(this.schedules);
        out.writeTypedList(this.extras);
        out.writeString(this.total.toString());
        out.writeInt(this.active ? 1 : 0);
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>()
    {
        @Override public Ticket createFromParcel(Parcel in)
        {
            return new Ticket(in);
        }

        @Override public Ticket[] newArray(int size)
        {
            return new Ticket[size];
        }
    };
}

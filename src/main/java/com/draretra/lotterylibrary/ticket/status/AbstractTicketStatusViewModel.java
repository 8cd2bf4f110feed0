/*
 * Base data-binding model for a Ticket's validity. It derives a status (valid, ending soon or
 * ended) by comparing the end date with today, maps that status to a label and a colour, and
 * formats the name, validity period and total. setTicket replaces the ticket and notifies the
 * bound properties. It then calls onDataChanged, which runs initRankCount so subclasses can record
 * the game's prize-rank count before the base notification.
 */
package com.draretra.lotterylibrary.ticket.status;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.draretra.lotterylibrary.DataBindingIds;
import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Base ticket status view model with view bindings.
 */
public abstract class AbstractTicketStatusViewModel extends BaseViewModel
{
    /**
     * The status is computed fresh on each getter call from the current date, so it can change
     * without a new ticket.
     */
    private enum ExpiryStatus {
        VALID,
        ENDED_SOON,
        ENDED
    }

    private final Context context;
    private final Currency currency;

    // number of days to warn before a ticket expires
    private int warningDays;

    // number of prize ranks of the ticket's game
    private int rankCount;

    protected Ticket ticket;

    public AbstractTicketStatusViewModel(Context context, Currency currency, Ticket ticket)
    {
        super();

        this.context = context;
        this.currency = currency;
        // Fixed at two days; getExpiryStatus uses it to size the ending-soon window.
        this.warningDays = 2;

        setTicket(ticket);
    }

    /**
     * With warningDays 2 and today the 10th, an end date on the 9th gives ENDED, the 10th to 12th
     * give ENDED_SOON, and the 13th or later gives VALID. A ticket ending today is therefore not
     * yet ended.
     */
    private ExpiryStatus getExpiryStatus()
    {
        if (ticket.getEndDate().isBefore(LocalDate.now()))
        {
            return ExpiryStatus.ENDED;
        }
        else if (ticket.getEndDate().isBefore(LocalDate.now().plusDays(warningDays + 1)))
        {
            return ExpiryStatus.ENDED_SOON;
        }

        return ExpiryStatus.VALID;
    }

    public String getDisplayName()
    {
        // An empty note falls back to the default ticket name string.
        if (ticket.getNote().isEmpty())
        {
            return context.getString(R.string.ticket_default_name);
        }
        return ticket.getNote();
    }

    public List<DrawSchedule> getBreakdown()
    {
        return ticket.getSchedules();
    }

    protected boolean hasPrize()
    {
        return (ticket.getTotal().compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * The id bound to the view is the ticket's sequence value.
     */
    public long getTicketId()
    {
        return ticket.getSequence();
    }

    public String getStatusText()
    {
        ExpiryStatus expiryStatus = getExpiryStatus();
        switch (expiryStatus)
        {
            case ENDED:
                return context.getString(R.string.ticket_status_ended);
            case ENDED_SOON:
                return context.getString(R.string.ticket_status_ends_soon);
            case VALID:
                return context.getString(R.string.ticket_status_valid);
            default:
                break;
        }

        return "";
    }

    public int getStatusColor()
    {
        ExpiryStatus expiryStatus = getExpiryStatus();
        switch (expiryStatus)
        {
            case ENDED:
                return ContextCompat.getColor(context, R.color.status_ended);
            case ENDED_SOON:
                return ContextCompat.getColor(context, R.color.status_ends_soon);
            case VALID:
                return ContextCompat.getColor(context, R.color.status_valid);
            default:
                break;
        }

        return ContextCompat.getColor(context, R.color.status_default);
    }

    public String getValidityText()
    {
        String start = DateFormatter.formatDate(context, ticket.getStartDate());
        String end = DateFormatter.formatDate(context, ticket.getEndDate());

        // The localized pattern receives the start date first and then the end date, both as
        // formatted by DateFormatter.
        return String.format(context.getString(R.string.ticket_validity_period), start, end);
    }

    public String getAmountText()
    {
        return CurrencyFormatter.format(context, currency, ticket.getTotal());
    }

    /**
     * Final because the constructor calls it; the notifications go out before onDataChanged runs.
     */
    public final void setTicket(Ticket ticket)
    {
        this.ticket = ticket;

        notifyPropertyChanged(DataBindingIds.displayName);
        notifyPropertyChanged(DataBindingIds.breakdown);
        notifyPropertyChanged(DataBindingIds.statusText);
        notifyPropertyChanged(DataBindingIds.ticketId);
        notifyPropertyChanged(DataBindingIds.statusColor);
        notifyPropertyChanged(DataBindingIds.validityText);

        onDataChanged();
    }

    @Override
    public void onDataChanged()
    {
        // The constructor reaches this through setTicket, so an overriding initRankCount runs
        // before the subclass's own fields are initialised and must not depend on them.
        initRankCount();
        super.onDataChanged();
    }

    /**
     * Subclasses set the number of prize ranks of the ticket's game here.
     */
    public void initRankCount()
    {
    }

    /**
     * Intended to be called from an initRankCount override, as the doc comment above initRankCount
     * describes.
     */
    protected void setRankCount(int rankCount)
    {
        this.rankCount = rankCount;
    }
}

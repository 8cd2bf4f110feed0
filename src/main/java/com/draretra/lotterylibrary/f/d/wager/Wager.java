/*
 * Holds a wager's amount and date for one game code. The game code is fixed at construction, while
 * amount and date stay null until their setters run and can be replaced at any time.
 */
package com.draretra.lotterylibrary.f.d.wager;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

@SuppressWarnings("unused")
public final class Wager
{
    private BigDecimal amount;
    private final GameCode ticket;
    private LocalDate date;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public LocalDate getDate()
    {
        return date;
    }

    public GameCode getTicket()
    {
        return ticket;
    }

    public void setAmount(final BigDecimal amount)
    {
        this.amount = amount;
    }

    public void setDate(final LocalDate date)
    {
        this.date = date;
    }

    public Wager(final GameCode ticket)
    {
        this.ticket = ticket;
    }

}

/*
 * Ticket status view model that builds the text naming the weekly draws a ticket takes part in,
 * and picks the color for its winnings amount. It reuses the breakdown and prize state of the
 * library's ticket status model. It keeps the Context so it can resolve strings and colors, and it
 * resets the rank count to 13 on each data change.
 */
package com.draretra.euromillions.presentation.grid.list.viewmodel;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.slip.Weekday;
import com.draretra.lotterylibrary.ticket.status.AbstractTicketStatusViewModel;

import java.util.Currency;

public class TicketDrawParticipations extends AbstractTicketStatusViewModel {

    private Context context;

    public TicketDrawParticipations( Context context, Currency currency, Ticket ticket ) {
        super(context, currency, ticket);
        this.context = context;
    }

    /**
     * Builds a DrawSchedule for the weekday and checks whether the breakdown contains it, so the
     * result depends on how DrawSchedule defines equality.
     */
    private boolean containsDraw( Weekday day ) {
        DrawSchedule schedule = new DrawSchedule(day);
        return getBreakdown().contains(schedule);
    }

    @Override
    public void onDataChanged() {
        setRankCount(13);
    }

    public String getParticipationsText() {
        boolean containsTuesday = containsDraw(Weekday.TUESDAY);
        boolean containsFriday = containsDraw(Weekday.FRIDAY);

        String friday = context.getString(R.string.lbl_friday_draw);
        String tuesday = context.getString(R.string.lbl_tuesday_draw);
        if ( containsTuesday && containsFriday ) {
            return context.getString(R.string.lbl_ticket_draw_participations_both, tuesday, friday);
        } else {
            // This branch runs whenever the ticket does not have both days. Tuesday is named only
            // if it is present, so when neither day is in the breakdown the Friday label is still
            // used.
            String text = containsTuesday ? tuesday : friday;
            return context.getString(R.string.lbl_ticket_draw_participations_one, text);
        }
    }

    public int getWinningsColor() {
        // Tickets with a prize use the winnings color; all other tickets use the primary text
        // color.
        return hasPrize() ? ContextCompat.getColor(context, R.color.lotlib_text_winnings_details_amount) : ContextCompat.getColor(context, R.color.primaryTextLightBackground);
    }
}

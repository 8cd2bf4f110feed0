/*
 * Presents one played ticket against a draw result: the ticket's bet slips, the extra-game orders
 * that match the country, and the ticket's winnings. The constructor stores the context, country,
 * ticket and shared result. It then copies the slips into ticketEntries and builds one
 * PrizeRowViewModel per matching extra order into tickets; both lists are filled only there.
 * Whether extras appear depends on the country and, for Portugal and Spain, on the result's date
 * and weekday. Bets and tiers are read directly from the shared result.
 */
package com.draretra.euromillions.presentation.drawdetail.model;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.LotteryProductMatcher;
import app.common.draw.constants.AppConstants;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTimeConstants;

public class DrawViewModel extends BaseObservable {

    public ObservableArrayList<BetSlip> ticketEntries = new ObservableArrayList<>();
    public ObservableArrayList<PrizeRowViewModel> tickets = new ObservableArrayList<>();

    private Country country;
    private Context context;
    private Ticket draw;
    private Draw result;

    /**
     * All fields must be assigned before the two build calls, because buildTickets reads country
     * and result to decide whether extras are shown.
     */
    public DrawViewModel(Context context, Country country, Ticket draw, Draw result) {
        this.context = context;
        this.draw = draw;
        this.result = result;
        this.country = country;
        copyEntries();
        buildTickets();
    }

    private void buildTickets() {
        if (shouldShowTickets()) {
            // Extras are filtered at two levels: the whole list is skipped unless the country
            // shows extras, and each order is then kept only if LotteryProductMatcher matches it
            // to the country. Rows use the three-argument constructor, so each has index 0 and
            // isEvenIndex false.
            for (Order t : draw.getExtras()) {
                if (LotteryProductMatcher.isMatchingProduct(country, t)) {
                    PrizeRowViewModel row = new PrizeRowViewModel(context, t, country);
                    tickets.add(row);
                }
            }
        }
    }

    private void copyEntries() {
        for (BetSlip e : draw.getBets()) {
            ticketEntries.add(e);
        }
    }

    /**
     * GONE also removes the view from the layout, so a hidden view takes no space, unlike
     * INVISIBLE.
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public List<Bet> getBets() {
        return result.getBets();
    }

    public List<OrderLine> getTiers() {
        // Tiers come from the result's tickets, not from this ticket, so every DrawViewModel built
        // over the same result returns the same list.
        return result.getTickets();
    }

    /**
     * Countries without a case, such as Ireland, get the fixed text Extra rather than a string
     * resource.
     */
    public String getTicketHeader() {
        switch (country) {
            case FRANCE:
            case MONACO:
                return context.getString(R.string.lbl_mymillion_ticket_header);
            case UNITED_KINGDOM:
                return context.getString(R.string.lbl_raffle_uk_ticket_header);
            case LUXEMBOURG:
                return context.getString(R.string.lbl_joker_lux_ticket_header);
            case SWITZERLAND:
                return context.getString(R.string.lbl_superstar_ticket_header);
            case BELGIUM:
                return context.getString(R.string.lbl_joker_plus_be_ticket_header);
            case PORTUGAL:
                return context.getString(R.string.lbl_m1lhao_ticket_header);
            case SPAIN:
                return context.getString(R.string.lbl_el_millon_ticket_header);
            default:
                return "Extra";
        }
    }


    /**
     * Portugal shows extras only for Friday draws after IMPLEMENTATION_DATE. Spain shows them on
     * any day after IMPLEMENTATION_DATE_ES_SPLIT, and only on Fridays between the two dates. A
     * date exactly equal to either date never shows extras. Unlisted countries get false.
     */
    private boolean shouldShowTickets() {
        // The six always-on countries return true directly. Portugal and Spain break out to the
        // final return false when their date tests fail.
        switch (country) {
            case LUXEMBOURG:
                return true;
            case UNITED_KINGDOM:
                return true;
            case FRANCE:
                return true;
            case MONACO:
                return true;
            case SWITZERLAND:
                return true;
            case BELGIUM:
                return true;
            case PORTUGAL:
                if (result.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && result.getDate().getDayOfWeek() == DateTimeConstants.FRIDAY) {
                    return true;
                }
                break;
            case SPAIN:
                if (result.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && result.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE_ES_SPLIT)) {
                    return true;
                } else if (result.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE) && result.getDate().isBefore(AppConstants.IMPLEMENTATION_DATE_ES_SPLIT) && result.getDate().getDayOfWeek() == DateTimeConstants.FRIDAY) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    public boolean hasWinnings() {
        // Only a strictly positive total counts, so a zero total gives false.
        return draw.getTotal().compareTo(BigDecimal.ZERO) > 0;
    }

    public String getWinningsText() {
        // The total is formatted in the country's currency, then inserted into the winnings
        // string.
        String total = CurrencyFormatter.format(context, country.getCurrency(context), draw.getTotal());
        String result = context.getString(R.string.lbl_draw_detail_ticket_winnings, total);

        // When the ticket note is non-empty, the winnings sentence is nested inside a second
        // format string together with the note. The local variable result shadows the Draw field
        // of the same name inside this method.
        if (!draw.getNote().equals("")) {
            result = context.getString(R.string.lbl_draw_detail_winnings_with_ticket_name_format, draw.getNote(), result);
        }
        return result;
    }

}

/*
 * Base data-binding model for one Draw: setTicket stores it, splits its order lines by OrderType
 * into three observable lists, and notifies the bound date, checked, id and amount properties. The
 * getters read the current Draw on each call, so they reflect the latest setTicket. Subclasses
 * reach the context, the prize check and the orders through the protected methods.
 */
package com.draretra.lotterylibrary.ticket.base;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.draretra.lotterylibrary.DataBindingIds;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;
import com.draretra.lotterylibrary.common.format.DateFormatter;
import com.draretra.lotterylibrary.viewmodel.BaseViewModel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

/**
 * Base ticket view model with view bindings.
 */
public abstract class AbstractTicketViewModel extends BaseViewModel {
    public final ObservableArrayList<Short> normalNumbers;
    public final ObservableArrayList<Short> specialNumbers;
    public final ObservableArrayList<Short> refundNumbers;

    private final Context context;
    private final Currency currency;

    protected Draw ticket;

    public AbstractTicketViewModel(Context context, Currency currency, Draw ticket) {
        super();
        // The lists must exist before setTicket runs, because sortNumbers fills them.
        normalNumbers = new ObservableArrayList<Short>();
        specialNumbers = new ObservableArrayList<Short>();
        refundNumbers = new ObservableArrayList<Short>();

        this.context = context;
        this.currency = currency;

        setTicket(ticket);
    }

    /**
     * Clears all three lists first, so a new ticket replaces the old numbers instead of adding to
     * them. Each line's count goes to the list for its type, in line order, and lines of any other
     * type are dropped. Each add notifies list observers separately.
     */
    private void sortNumbers(List<OrderLine> tickets) {
        normalNumbers.clear();
        specialNumbers.clear();
        refundNumbers.clear();

        // sort ticket order lines by ticket type
        for (OrderLine ticket : tickets) {
            switch (ticket.getType()) {
                case NORMAL:
                    normalNumbers.add(ticket.getCount());
                    break;
                case SPECIAL:
                    specialNumbers.add(ticket.getCount());
                    break;
                case REFUND:
                    refundNumbers.add(ticket.getCount());
                    break;
                default:
                    break;
            }
        }
    }

    protected Context getAppContext() {
        return context;
    }

    public String getDateText() {
        return DateFormatter.formatDate(context, ticket.getDate());
    }

    protected boolean hasPrize() {
        // compareTo ignores scale, so a total of 0.00 counts as no prize, while 0.01 counts as a
        // prize.
        return (ticket.getTotal().compareTo(BigDecimal.ZERO) > 0);
    }

    public long getTicketId() {
        return ticket.getId();
    }

    protected List<Order> getPrizes() {
        return ticket.getOrders();
    }

    public boolean isChecked() {
        return ticket.isPositive();
    }

    public String getFormattedAmount() {
        return CurrencyFormatter.format(context, currency, ticket.getTotal());
    }

    public void setTicket(Draw ticket) {
        this.ticket = ticket;

        // The lists are rebuilt before the property notifications, so bound views read the new
        // numbers.
        sortNumbers(ticket.getTickets());

        notifyPropertyChanged(DataBindingIds.dateText);
        notifyPropertyChanged(DataBindingIds.checked);
        notifyPropertyChanged(DataBindingIds.ticketId);
        notifyPropertyChanged(DataBindingIds.formattedAmount);

        onDataChanged();
    }
}

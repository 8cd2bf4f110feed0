package com.draretra.euromillions.presentation.ticket.detail2;

import android.view.View;

/**
 * Click handlers for the ticket detail layout, one per tappable element.
 */
public interface TicketDetailListener {
    void onTicketTap(View view);
    void onDateTap(View view);
    void onPlusTap(View view);
    void onFridayTap(View view);
    void onTuesdayTap(View view);
    void onAddBet(View view);
    void onAddExtra(View view);
    void onClear(View view);

}

/*
 * Declares eight click callbacks, each receiving the tapped View, for a ticket's draw flag, dates,
 * Plus option, draw days, grids and detail.
 */
package com.draretra.euromillions.presentation.ticket.detail2;

import android.view.View;

public interface TicketDetailListener {
    void onDrawFlagClick(View view);
    void onStartDateClick(View view);
    void onPlusOptionClick(View view);
    void onFridayClick(View view);
    void onTuesdayClick(View view);
    void onNewGridClick(View view);
    void onTicketDetailClick(View view);
    void onEndDateClick(View view);

}

/*
 * Three setters through which a grid view receives prize bets, the draw slip and matched
 * selections; UserFilledGridView redraws after each one.
 */
package com.draretra.euromillions.presentation.common.view.userFilledGrid;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;

import java.util.List;

public interface GridDataListener {
    public void setPrizeTiers(List<Bet> prizes);

    public void setDraw(BetSlip draw);

    public void setFoundNumbers(List<OrderLine> foundNumbers);
}

/*
 * Contract that builds a BetTally from a Draw, a Ticket and a BetSlip, with the Android Context
 * passed through to implementations that need it.
 */
package com.draretra.lotterylibrary.factory;

import android.content.Context;

import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.stake.BetTally;

public interface PresenterFactory {

    BetTally calculate(final Draw aSource, final Ticket aTicket, final BetSlip aSlip,
                             final Context aContext);

}

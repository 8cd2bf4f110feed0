/*
 * Contract that computes an Accumulator from a Draw and an Order; each implementation decides how
 * the two combine.
 */
package com.draretra.lotterylibrary.factory;

import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

public interface ItemFactory {

    Accumulator calculate(final Draw aSource, final Order anOrder);

}

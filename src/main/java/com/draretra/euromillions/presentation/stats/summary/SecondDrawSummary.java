/*
 * Concrete DrawNumberSummary that only forwards the draw to the base constructor.
 */
package com.draretra.euromillions.presentation.stats.summary;

import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

public final class SecondDrawSummary extends DrawNumberSummary {
    public SecondDrawSummary(PlayOrder draw) {
        super(draw);
    }
}

/*
 * Concrete DrawNumberSummary that only forwards the draw to the base constructor.
 */
package com.draretra.euromillions.presentation.stats.summary;

import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

public final class FirstDrawSummary extends DrawNumberSummary {
    public FirstDrawSummary(PlayOrder draw) {
        super(draw);
    }
}

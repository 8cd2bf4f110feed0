package com.draretra.euromillions.presentation.stats.summary;

import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

/**
 * Adds nothing to DrawNumberSummary, so only its type sets it apart from StarNumbersSummary.
 */
public final class NormalNumbersSummary extends DrawNumberSummary {
    public NormalNumbersSummary(PlayOrder draw) {
        super(draw);
    }
}

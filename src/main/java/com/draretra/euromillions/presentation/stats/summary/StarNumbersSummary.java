package com.draretra.euromillions.presentation.stats.summary;

import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;

/**
 * Identical to NormalNumbersSummary, so callers can tell the two summaries apart only by type.
 */
public final class StarNumbersSummary extends DrawNumberSummary {
    public StarNumbersSummary(PlayOrder draw) {
        super(draw);
    }
}

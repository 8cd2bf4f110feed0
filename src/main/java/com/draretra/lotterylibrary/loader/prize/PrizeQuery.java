/*
 * Carries the filter for a prize load: the GameCodes to include plus the jackpot and number flags,
 * read back through getters. Builder keeps items in insertion order, duplicates included.
 */
package com.draretra.lotterylibrary.loader.prize;

import java.util.ArrayList;
import java.util.List;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

public final class PrizeQuery {

    private final List<GameCode> items;

    /**
     * withJackpots and withNumbers are separate flags, both false by default; the builder lets both
     * be true at once.
     */
    private final boolean withJackpots;

    private final boolean withNumbers;

    private PrizeQuery(final Builder aBuilder) {
        // Only items is taken by reference from the builder, so adding items after build changes
        // this query. The two flags are copied as values.
        items = aBuilder.items;
        withJackpots = aBuilder.withJackpots;
        withNumbers = aBuilder.withNumbers;
    }

    public boolean isWithJackpots() {
        return withJackpots;
    }

    public List<GameCode> getItems() {
        // Callers get a copy, so edits to it never reach the query.
        return new ArrayList<>(items);
    }

    public boolean isWithNumbers() {
        return withNumbers;
    }

    public static class Builder {

        private final List<GameCode> items;

        private boolean withJackpots;

        private boolean withNumbers;

        public Builder() {
            items = new ArrayList<>();
            withJackpots = false;
            withNumbers = false;
        }

        public PrizeQuery build() {
            return new PrizeQuery(this);
        }

        /**
         * Setters can be called repeatedly; the last value before build is the one stored.
         */
        public Builder setWithJackpots(final boolean aFlag) {
            withJackpots = aFlag;
            return this;
        }

        public Builder addItem(final GameCode aTicket) {
            items.add(aTicket);
            return this;
        }

        /**
         * Setting this flag leaves withJackpots untouched, so both can end up true.
         */
        public Builder setWithNumbers(final boolean aFlag) {
            withNumbers = aFlag;
            return this;
        }

    }

}

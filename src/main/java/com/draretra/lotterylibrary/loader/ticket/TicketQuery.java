/*
 * Filter for loading draws, set through Builder and read via getters. It holds GameCodes, strict
 * and withPrizes flags, a minimum id, an optional start and end date, and a completion state.
 * Builder defaults are an empty list, false flags, -1 for minId, null dates and Completion.ALL.
 * The completion state is exposed only as the boolean isComplete.
 */
package com.draretra.lotterylibrary.loader.ticket;

import java.util.ArrayList;
import java.util.List;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import org.joda.time.LocalDate;

public final class TicketQuery {

    /**
     * The completion state stays private to this class; outside code sees it only through
     * isComplete.
     */
    private enum Completion {

        ALL, COMPLETE, INCOMPLETE

    }

    private final List<GameCode> tickets;

    private final boolean strict;

    private final long minId;

    private final boolean withPrizes;

    private final LocalDate startDate;

    private final LocalDate endDate;

    private final Completion completion;

    private TicketQuery(final Builder aBuilder) {
        // The tickets list is shared with the builder, not copied, so tickets added after build
        // also show up in this query.
        tickets = aBuilder.tickets;
        strict = aBuilder.strict;
        minId = aBuilder.minId;
        withPrizes = aBuilder.withPrizes;
        startDate = aBuilder.startDate;
        endDate = aBuilder.endDate;
        completion = aBuilder.completion;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public long getMinId() {
        return minId;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public List<GameCode> getTickets() {
        // Callers get a copy, so edits to it never reach the query.
        return new ArrayList<>(tickets);
    }

    public boolean isComplete() {
        // ALL and INCOMPLETE both read as false, so a default query reports false.
        return completion == Completion.COMPLETE;
    }

    public boolean isWithPrizes() {
        return withPrizes;
    }

    public boolean isStrict() {
        return strict;
    }

    public static class Builder {

        private final List<GameCode> tickets;

        private boolean strict;

        private long minId;

        private boolean withPrizes;

        private LocalDate startDate;

        private LocalDate endDate;

        private Completion completion;

        public Builder() {
            strict = false;
            tickets = new ArrayList<>();
            minId = -1;
            withPrizes = false;
            startDate = null;
            endDate = null;
            completion = Completion.ALL;
        }

        public TicketQuery build() {
            return new TicketQuery(this);
        }

        public Builder addTicket(final GameCode aTicket) {
            tickets.add(aTicket);
            return this;
        }

        /**
         * Passing false does not change the state. For example, setComplete(true) followed by
         * setComplete(false) still builds a query whose isComplete is true.
         */
        public Builder setComplete(final boolean complete) {
            if (complete) {
                completion = Completion.COMPLETE;
            }
            return this;
        }

        /**
         * The dates are not checked against each other; an end before the start, or a null, is
         * stored as given.
         */
        public Builder setEndDate(final LocalDate date) {
            endDate = date;
            return this;
        }

        public Builder setWithPrizes(final boolean aFlag) {
            withPrizes = aFlag;
            return this;
        }

        public Builder setMinId(final long id) {
            minId = id;
            return this;
        }

        public Builder setStartDate(final LocalDate date) {
            startDate = date;
            return this;
        }

        public Builder setStrict(final boolean isStrict) {
            strict = isStrict;
            return this;
        }

    }

}

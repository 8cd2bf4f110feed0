/*
 * Filter for loading tickets, set through Builder and read via getters. It holds GameCodes,
 * DrawSchedule results, a minimum id, a start date, an active flag and a limit. Unset values keep
 * the Builder defaults: -1 for minId and limit, a null startDate, false for active and empty
 * lists.
 */
package com.draretra.lotterylibrary.loader.result;

import com.draretra.lotterylibrary.f.d.slip.DrawSchedule;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public final class ResultQuery {

    private final List<GameCode> items;

    private final List<DrawSchedule> results;

    private final long minId;

    private final LocalDate startDate;

    private final boolean active;

    private final long limit;

    private ResultQuery(final Builder aBuilder) {
        // Both lists are shared with the builder, not copied. Adding items or results after build
        // changes this query too.
        items = aBuilder.items;
        minId = aBuilder.minId;
        startDate = aBuilder.startDate;
        results = aBuilder.results;
        active = aBuilder.active;
        limit = aBuilder.limit;
    }

    public boolean isActive() {
        return active;
    }

    public long getLimit() {
        return limit;
    }

    public List<GameCode> getItems() {
        // A copy is returned, so edits to it never reach the query.
        return new ArrayList<>(items);
    }

    public List<DrawSchedule> getResults() {
        // Unlike getItems, this returns the stored list itself. Changes a caller makes reach the
        // query and the builder it came from.
        return results;
    }

    public long getMinId() {
        return minId;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public static class Builder {

        private final List<GameCode> items;

        private final List<DrawSchedule> results;

        private long minId;

        private LocalDate startDate;

        private boolean active;

        private long limit;

        public Builder() {
            items = new ArrayList<>();
            results = new ArrayList<>();
            minId = -1;
            startDate = null;
            active = false;
            limit = -1;
        }

        public ResultQuery build() {
            return new ResultQuery(this);
        }

        public Builder setActive(final boolean aFlag) {
            active = aFlag;
            return this;
        }

        /**
         * Any long is stored as given, including zero and negatives; no range check is done.
         */
        public Builder setLimit(final long aLimit) {
            limit = aLimit;
            return this;
        }

        public Builder addItem(final GameCode aTicket) {
            items.add(aTicket);
            return this;
        }

        public Builder addResult(final DrawSchedule aResult) {
            results.add(aResult);
            return this;
        }

        public Builder setMinId(final long anId) {
            minId = anId;
            return this;
        }

        /**
         * null is accepted and is also the default.
         */
        public Builder setStartDate(final LocalDate aDate) {
            startDate = aDate;
            return this;
        }

    }

}

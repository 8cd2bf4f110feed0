/*
 * Holds the GameCodes a draw load filters on. Builder collects them in insertion order, duplicates
 * included.
 */
package com.draretra.lotterylibrary.loader.draw;

import java.util.ArrayList;
import java.util.List;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

public final class DrawQuery {

    private final List<GameCode> items;

    private DrawQuery(final Builder aBuilder) {
        // The builder's list is shared, not copied, so items added to the Builder after build also
        // show up in this query.
        items = aBuilder.items;
    }

    public List<GameCode> getItems() {
        // Callers get a copy, so edits to it never reach the query.
        return new ArrayList<>(items);
    }

    public static class Builder {

        private final List<GameCode> items;

        public Builder() {
            items = new ArrayList<>();
        }

        public DrawQuery build() {
            return new DrawQuery(this);
        }

        public Builder addItem(final GameCode aTicket) {
            items.add(aTicket);
            return this;
        }

    }

}

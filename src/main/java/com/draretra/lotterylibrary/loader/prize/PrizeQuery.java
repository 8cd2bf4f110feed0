package com.draretra.lotterylibrary.loader.prize;

import java.util.ArrayList;
import java.util.List;

import com.draretra.lotterylibrary.f.d.ticket.GameCode;

public final class PrizeQuery {

    private final List<GameCode> items;

    /**
     * open and closed are separate flags, both false by default; the builder lets both be true at
     * once.
     */
    private final boolean open;

    private final boolean closed;

    private PrizeQuery(final Builder aBuilder) {
        items = aBuilder.items;
        open = aBuilder.open;
        closed = aBuilder.closed;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Returns a new list on each call, so a caller's edits do not reach the query.
     */
    public List<GameCode> getItems() {
        return new ArrayList<>(items);
    }

    public boolean isClosed() {
        return closed;
    }

    public static class Builder {

        private final List<GameCode> items;

        private boolean open;

        private boolean closed;

        public Builder() {
            items = new ArrayList<>();
            open = false;
            closed = false;
        }

        public PrizeQuery build() {
            return new PrizeQuery(this);
        }

        public Builder setOpen(final boolean aFlag) {
            open = aFlag;
            return this;
        }

        public Builder addItem(final GameCode aTicket) {
            items.add(aTicket);
            return this;
        }

        public Builder setClosed(final boolean aFlag) {
            closed = aFlag;
            return this;
        }

    }

}

package com.draretra.euromillions.presentation.grid.list.model;

/**
 * Holds a long fixed at construction; there is no setter.
 */
public final class TicketClickEvent {
    private long value;

    public TicketClickEvent( long value ) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}

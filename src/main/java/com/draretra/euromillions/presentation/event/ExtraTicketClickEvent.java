package com.draretra.euromillions.presentation.event;

/**
 * Holds one int fixed at construction; there is no setter.
 */
public class ExtraTicketClickEvent {
    private int value;

    public ExtraTicketClickEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

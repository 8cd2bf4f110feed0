/*
 * Wraps a single int that is set in the constructor and only read afterwards.
 */
package com.draretra.euromillions.presentation.event;

public class NumberHolder {
    private int value;

    public NumberHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

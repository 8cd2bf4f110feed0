/*
 * Holds one long that is set in the constructor; no method changes it later.
 */
package com.draretra.euromillions.presentation.grid.list.model;

public final class LongHolder {
    private long value;

    public LongHolder( long value ) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}

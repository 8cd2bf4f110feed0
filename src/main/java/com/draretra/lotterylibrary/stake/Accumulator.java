package com.draretra.lotterylibrary.stake;

import java.math.BigDecimal;

/**
 * Models a generic running total for a series of big decimal values.
 *
 */
public final class Accumulator
{
    private BigDecimal  sum;

    /**
     * BigDecimal is immutable, so the sum is replaced each time. A null argument throws
     * NullPointerException.
     */
    public void add(BigDecimal add)
    {
        this.sum = sum.add(add);
    }

    public BigDecimal getSum()
    {
        return sum;
    }

    /**
     * Starts at zero, so getSum on an empty series returns zero.
     */
    public Accumulator()
    {
        this.sum = BigDecimal.ZERO;
    }

}

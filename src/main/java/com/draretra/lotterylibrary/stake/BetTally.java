/*
 * Keeps a running tally of bets over a fixed list of wager components. addCount adds to a
 * per-component count and adds that component's amount times the count to the total, while
 * addAdditional records a draw count under an identifier and adds its own total. toKey then
 * flattens the label, total, currency, non-zero counts and additional entries into one
 * semicolon-separated string. The counts array is sized from the component list at construction,
 * so indexes passed in are 1-based positions in that list.
 */
package com.draretra.lotterylibrary.stake;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.draretra.lotterylibrary.f.d.draw.Wager;

/**
 * Models a running tally for the wager component counts.
 *
 */
public final class BetTally
{
    private String          label;
    private int             base;
    private BigDecimal      total;
    private final int []    counts;
    private final Currency  currency;
    private final List<Wager>   components;
    private final Hashtable<String, Integer> additional;

    /**
     * Builds a key from the label, total, currency, non-zero counts and additional entries.
     */
    private String buildKey()
    {
        StringBuilder build;

        build = new StringBuilder();
        build.append(this.label);
        build.append(";");
        // toPlainString writes the total without exponent notation, so 4.50 appears as "4.50".
        build.append(this.total.toPlainString());
        build.append(";");
        build.append(this.currency.getCurrencyCode());
        build.append(";");

        // Only positive counts appear. With base at 0, each slot prints its 1-based position, so
        // counts [0, 3] give "2:3;".
        for (int inx = 0; inx < this.counts.length; inx++)
        {
            if (this.counts[inx] > 0)
            {
                build.append(inx + 1  - this.base);
                build.append(":");
                build.append(this.counts[inx]);
                build.append(";");
            }
        }

        Iterator iterator = this.additional.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();

            build.append("ADDITIONAL");
            build.append(":");
            build.append(entry.getKey());
            build.append(":");
            build.append(entry.getValue());
            build.append(";");
        }

        return build.toString();
    }

    public void addAdditional(String identifier, int draws, BigDecimal total)
    {
        // Hashtable rejects null keys and values. A repeated identifier replaces the stored draws,
        // while the total still grows by each call's amount.
        this.additional.put(identifier, draws);
        this.total = this.total.add(total);
    }

    public void addCount(int index, int count)
    {
        // The index is 1-based, so 0 or a value above the component count throws. For example,
        // component 2 with amount 1.50 and count 3 adds 3 to counts[1] and 4.50 to the total.
        this.counts[index - 1] += count;

        if (count > 1)
        {
            this.total = this.total.add(this.components.get(index - 1).getAmount().multiply(new BigDecimal(String.valueOf(count))));
        }
        else
        {
            this.total = this.total.add(this.components.get(index - 1).getAmount());
        }
    }

    public BigDecimal getTotal()
    {
        return total;
    }

    public String toKey()
    {
        return buildKey();
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public BetTally(List<Wager> components, Currency currency)
    {
        this.base           = 0;
        this.total          = BigDecimal.ZERO;
        this.counts         = new int[components.size()];
        this.components     = components;
        this.label          = "";
        this.currency       = currency;
        this.additional     = new Hashtable<>();
    }
}

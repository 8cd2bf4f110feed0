/*
 * Checks the EuroMillions grid size limits and the random number generator. SelectionLimits gives,
 * for a count in one group, the largest count allowed in the other, and the test cross-checks
 * every allowed pair against a ceiling of 1512 combinations.
 */
package com.draretra.lotterylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draretra.lotterylibrary.data.generator.NumberGenerator;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;

import java.util.HashSet;
import java.util.Set;

import lottery.rules.euromillions.grid.selection.SelectionLimits;

import org.junit.Test;

public class LibUiGridRulesTest {

    /**
     * Binomial coefficient n choose k, built one factor at a time.
     */
    private static long combinations(int n, int k) {
        long result = 1;
        for (int i = 1; i <= k; i++) {
            // Multiplying before dividing keeps each division exact, because after step i the
            // result is (n - k + i) choose i; for 6 choose 5 it runs 2, 3, 4, 5, 6.
            result = result * (n - k + i) / i;
        }
        return result;
    }

    @Test
    public void limitsBoundEachGroupByTheOther() {
        // 5 to 10 numbers, 2 to 12 stars
        assertEquals(10, SelectionLimits.normalLimit(2));
        assertEquals(12, SelectionLimits.specialLimit(5));
        // the biggest multiple grids: 10 numbers with 4 stars, 7 numbers with 12 stars
        assertEquals(4, SelectionLimits.specialLimit(10));
        assertEquals(10, SelectionLimits.normalLimit(4));
        assertEquals(9, SelectionLimits.normalLimit(5));
        assertEquals(7, SelectionLimits.normalLimit(12));
        assertEquals(12, SelectionLimits.specialLimit(7));
        // counts under the minimum are held to the minimum
        assertEquals(10, SelectionLimits.normalLimit(0));
        assertEquals(12, SelectionLimits.specialLimit(1));

        // every pair within both limits is a grid of at most 1512 combinations
        for (int stars = 2; stars <= 12; stars++) {
            for (int numbers = 5; numbers <= SelectionLimits.normalLimit(stars); numbers++) {
                assertTrue(stars <= SelectionLimits.specialLimit(numbers));
                // 10 numbers with 4 stars reach exactly 252 × 6 = 1512, while 7 numbers with 12
                // stars give 21 × 66 = 1386.
                assertTrue(combinations(numbers, 5) * combinations(stars, 2) <= 1512);
            }
        }
    }

    @Test
    public void generatorGivesDistinctNumbersInRange() {
        for (int count = 0; count <= 12; count++) {
            Set<Short> seen = new HashSet<>();
            short previous = 0;
            for (OrderLine line : NumberGenerator.generate(OrderType.SPECIAL, (short) 12, count)) {
                assertEquals(OrderType.SPECIAL, line.getType());
                assertTrue(line.getCount() >= 1 && line.getCount() <= 12);
                // previous starts at 0, so strictly rising values prove both the order and that no
                // value repeats; the set size then confirms exactly count values, and none when
                // count is 0.
                assertTrue(line.getCount() > previous);
                previous = line.getCount();
                seen.add(line.getCount());
            }
            assertEquals(count, seen.size());
        }
    }
}

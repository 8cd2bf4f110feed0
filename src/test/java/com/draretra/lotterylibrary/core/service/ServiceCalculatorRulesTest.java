/*
 * Runs DrawCalculator against draws built in memory and compares the key string it produces. draw
 * builds a draw of five numbers and two stars from DRAWN with thirteen prize tiers, grid builds
 * the player's slip, and ranks calculates for a ticket with id -1 and keeps only the rank counts
 * of the key. Because rank r pays 14 - r euros, every total in a key can be traced back to its
 * ranks.
 */
package com.draretra.lotterylibrary.core.service;

import static com.draretra.euromillions.AndroidHost.line;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Selection;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.math.BigDecimal;
import java.util.Currency;

import lottery.calc.core.calculator.draw.DrawCalculator;
import lottery.calc.core.calculator.draw.DrawDateCalculator;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * EuroMillions prize ranks of a grid against a draw (13 ranks; 3+2 and 4+0 swap after
 * 2016-09-23), multiple grids, the supplementary games, and the purge date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceCalculatorRulesTest {

    private static final GameCode LOTTERY = new GameCode((short) 2, "EUROMILLIONS");
    /**
     * The first five values are the drawn numbers, the last two the drawn stars.
     */
    private static final int[] DRAWN = {3, 14, 22, 37, 49, 4, 11};

    private final Context context = RuntimeEnvironment.getApplication();
    private final DrawCalculator calculator = new DrawCalculator(Currency.getInstance("EUR"));

    @Test
    public void eachMatchWinsItsRankAndTheRankOrderChangedAfterSeptember2016() {
        Draw after = draw(new LocalDate(2016, 9, 27));
        Draw before = draw(new LocalDate(2016, 9, 23));
        // Each grid below drops found numbers or stars to reach the next rank; misses use values
        // absent from DRAWN, such as 1, 2, 5 and 6.
        assertEquals("1:1;", ranks(after, grid(3, 14, 22, 37, 49, 4, 11)));
        assertEquals("2:1;", ranks(after, grid(3, 14, 22, 37, 49, 4, 1)));
        assertEquals("3:1;", ranks(after, grid(3, 14, 22, 37, 49, 1, 2)));
        assertEquals("4:1;", ranks(after, grid(3, 14, 22, 37, 1, 4, 11)));
        assertEquals("5:1;", ranks(after, grid(3, 14, 22, 37, 1, 4, 1)));
        assertEquals("6:1;", ranks(after, grid(3, 14, 22, 1, 2, 4, 11)));
        assertEquals("7:1;", ranks(after, grid(3, 14, 22, 37, 1, 1, 2)));
        assertEquals("8:1;", ranks(after, grid(3, 14, 1, 2, 5, 4, 11)));
        assertEquals("9:1;", ranks(after, grid(3, 14, 22, 1, 2, 4, 1)));
        assertEquals("10:1;", ranks(after, grid(3, 14, 22, 1, 2, 1, 2)));
        assertEquals("11:1;", ranks(after, grid(3, 1, 2, 5, 6, 4, 11)));
        assertEquals("12:1;", ranks(after, grid(3, 14, 1, 2, 5, 4, 1)));
        assertEquals("13:1;", ranks(after, grid(3, 14, 1, 2, 5, 1, 2)));
        // One number and one star found is below the lowest rank, so the key has no rank entries
        // and the suffix is empty.
        assertEquals("", ranks(after, grid(3, 1, 2, 5, 6, 4, 1)));
        // Up to 23 September 2016, 4+0 ranked 6th and 3+2 7th.
        assertEquals("6:1;", ranks(before, grid(3, 14, 22, 37, 1, 1, 2)));
        assertEquals("7:1;", ranks(before, grid(3, 14, 22, 1, 2, 4, 11)));
    }

    @Test
    public void aMultipleGridPlaysEachOfItsCombinationsAndAddsTheirPrizes() {
        // 6 numbers (5 found) and 3 stars (2 found): 3 combinations of stars for each of the
        // 6 combinations of numbers.
        BetSlip slip = grid(3, 14, 22, 37, 49, 1, 4, 11, 2);
        // The rank counts follow from combinations: one of the six number sets holds all five
        // found numbers and five hold four, while one of the three star pairs holds both found
        // stars and two hold one; the total is 13 + 24 + 50 + 90 = 177.
        String key = calculator.calculate(draw(new LocalDate(2024, 1, 5)), new Ticket(LOTTERY, -1), slip, context).toKey();
        // 5+2 once, 5+1 twice, 4+2 five times, 4+1 ten times (rank r pays 14 - r).
        assertEquals(";" + (13 + 2 * 12 + 5 * 10 + 10 * 9) + ";EUR;1:1;2:2;4:5;5:10;", key);
    }

    @Test
    public void supplementaryGamesPayTheTierOfTheGridNumbersFound() {
        Draw draw = draw(new LocalDate(2024, 1, 5));
        Bet plus = new Bet();
        plus.setCode("EUROMILLIONS_PLUS");
        plus.setName("3;14;22;37;50");
        // Tier t pays 5 - t euros, so tiers 1 to 4 pay 4, 3, 2 and 1; the bet's name holds the
        // drawn Plus numbers separated by semicolons.
        for (int tier = 1; tier <= 4; tier++) {
            BetItem item = new BetItem();
            item.setMultiple((short) tier);
            item.setAmount(new BigDecimal(5 - tier));
            plus.getItems().add(item);
        }
        draw.getBets().add(plus);
        Ticket ticket = new Ticket(LOTTERY, -1);
        BetSlip slip = grid(3, 14, 22, 37, 1, 1, 2);

        // Without the ticket's Plus option, only the main game counts (4+0: rank 7).
        assertEquals(";7;EUR;7:1;", calculator.calculate(draw, ticket, slip, context).toKey());
        // With the EUROMILLIONS_PLUS selection on the ticket, the total becomes the main game's 7
        // plus the tier's 3, and the additional game is listed after the ranks.
        ticket.getSelections().add(new Selection("EUROMILLIONS_PLUS", ""));
        // 4 of the Plus numbers found: tier 2, which pays 3.
        assertEquals(";10;EUR;7:1;ADDITIONAL:EUROMILLIONS_PLUS:2;", calculator.calculate(draw, ticket, slip, context).toKey());
    }

    @Test
    public void purgeKeepsTheLatestDrawsCountedOnTuesdaysAndFridays() {
        DrawDateCalculator dates = new DrawDateCalculator();
        LocalDate tuesday = new LocalDate(2026, 12, 15);
        // Counting back from a Tuesday, draw 1 is the day itself, draw 3 is the Tuesday before
        // (the Friday 11th being draw 2), and draw 27 lands exactly thirteen weeks earlier.
        assertEquals(tuesday, dates.shiftDate(tuesday, 1));
        assertEquals(new LocalDate(2026, 12, 8), dates.shiftDate(tuesday, 3));
        assertEquals(new LocalDate(2026, 9, 15), dates.shiftDate(tuesday, 27));
    }

    // ---------------------------------------------------------------------------------------

    /** Rank r pays 14 - r euros. */
    private static Draw draw(LocalDate date) {
        Draw draw = new Draw(LOTTERY, 1);
        draw.setDate(date);
        for (int i = 0; i < DRAWN.length; i++) {
            draw.getTickets().add(line(i < 5 ? OrderType.NORMAL : OrderType.SPECIAL, DRAWN[i]));
        }
        for (int rank = 1; rank <= 13; rank++) {
            Wager wager = new Wager();
            wager.setCode((short) rank);
            // Rank 1 pays 13 and rank 13 pays 1, which matches the totals asserted above.
            wager.setAmount(new BigDecimal(14 - rank));
            draw.getSlips().add(wager);
        }
        return draw;
    }

    /** 5 numbers then the stars; 9 values are 6 numbers and 3 stars. */
    private static BetSlip grid(int... values) {
        // Any length other than 9 puts the first five values in the numbers; with 7 values that is
        // 5 numbers and 2 stars.
        return grid(values, values.length == 9 ? 6 : 5);
    }

    private static BetSlip grid(int[] values, int numbers) {
        BetSlip slip = new BetSlip();
        for (int i = 0; i < values.length; i++) {
            slip.addSelection(line(i < numbers ? OrderType.NORMAL : OrderType.SPECIAL, values[i]));
        }
        return slip;
    }

    private String ranks(Draw draw, BetSlip slip) {
        String key = calculator.calculate(draw, new Ticket(LOTTERY, -1), slip, context).toKey();
        // Drops everything up to the currency field, so ';13;EUR;1:1;' becomes '1:1;'.
        return key.substring(key.indexOf("EUR;") + 4);
    }
}

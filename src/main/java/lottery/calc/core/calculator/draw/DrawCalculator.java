package lottery.calc.core.calculator.draw;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.draw.constants.AppConstants;

import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.bet.BetItem;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.draw.Wager;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Selection;
import com.draretra.lotterylibrary.f.d.slip.Ticket;
import com.draretra.lotterylibrary.factory.CurrencyHolder;
import com.draretra.lotterylibrary.stake.BetTally;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;


/**
 * Main-game prize calculator. A grid of more than 5 numbers or 2 stars plays every 5+2
 * combination it holds; each combination wins the rank of its matched numbers and stars, counted
 * in the draw's prize breakdown (rank n is the wager of code n). The supplementary games that
 * draw five numbers of their own (EuroMillions Plus when the ticket has that option, Extra Lux,
 * Swiss Win) add the best tier the grid reaches, under the localized game name.
 */
public class DrawCalculator extends CurrencyHolder {

    /**
     * Rank won by [numbers found][stars found]; 0 wins nothing. Draws after
     * AppConstants.RANK_CHANGE_DATE rank 3+2 above 4+0.
     */
    private static final int[][] RANKS = {
            {0, 0, 0},
            {0, 0, 11},
            {13, 12, 8},
            {10, 9, 7},
            {6, 5, 4},
            {3, 2, 1}};

    private static final int[][] RANKS_AFTER_CHANGE = {
            {0, 0, 0},
            {0, 0, 11},
            {13, 12, 8},
            {10, 9, 6},
            {7, 5, 4},
            {3, 2, 1}};

    private static final List<String> SUPPLEMENTARY_GAMES = Arrays.asList("EUROMILLIONS_PLUS", "EXTRALUX", "SWISS_WIN");
    private static final int[] SUPPLEMENTARY_NAMES = {
            R.string.emlib_euromillions_plus_game_name,
            R.string.emlib_extra_lux_game_name,
            R.string.emlib_swisswin_game_name};

    public DrawCalculator(final Currency currency) {
        super(currency);
    }

    @Override
    public BetTally calculate(final Draw aSource, final Ticket aTicket, final BetSlip aSlip,
                            final Context aContext) {
        BetTally tally = new BetTally(aSource.getSlips(), currency);
        int[][] ranks = aSource.getDate().isAfter(AppConstants.RANK_CHANGE_DATE) ? RANKS_AFTER_CHANGE : RANKS;
        int numbers = count(aSlip.getSelections(), OrderType.NORMAL);
        int stars = count(aSlip.getSelections(), OrderType.SPECIAL);
        int numbersFound = countFound(aSlip.getSelections(), aSource.getTickets(), OrderType.NORMAL);
        int starsFound = countFound(aSlip.getSelections(), aSource.getTickets(), OrderType.SPECIAL);
        for (int n = 0; n <= 5; n++) {
            for (int s = 0; s <= 2; s++) {
                long combinations = choose(numbersFound, n) * choose(numbers - numbersFound, 5 - n)
                        * choose(starsFound, s) * choose(stars - starsFound, 2 - s);
                int slot = slotOf(aSource.getSlips(), ranks[n][s]);
                if (combinations > 0 && slot > 0) {
                    tally.addCount(slot, (int) combinations);
                }
            }
        }
        for (Bet bet : aSource.getBets()) {
            int game = SUPPLEMENTARY_GAMES.indexOf(bet.getCode());
            if (game < 0 || (game == 0 && !aTicket.getSelections().contains(new Selection("EUROMILLIONS_PLUS", "")))) {
                continue;
            }
            addSupplementary(tally, bet, aContext.getString(SUPPLEMENTARY_NAMES[game]), aSlip, numbers);
        }
        return tally;
    }

    /**
     * The game's five numbers are matched against the grid's numbers: 5 found is tier 1, 4 found
     * tier 2, and so on while the game has a prize for it.
     */
    private void addSupplementary(BetTally tally, Bet bet, String name, BetSlip slip, int numbers) {
        int found = 0;
        for (String value : bet.getName().split(";")) {
            if (!value.trim().matches("\\d+")) {
                continue;
            }
            OrderLine drawn = new OrderLine();
            drawn.setType(OrderType.NORMAL);
            drawn.setCount(Short.parseShort(value.trim()));
            if (slip.getSelections().contains(drawn)) {
                found++;
            }
        }
        int bestTier = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (int n = 5; n >= 0; n--) {
            long combinations = choose(found, n) * choose(numbers - found, 5 - n);
            for (BetItem item : bet.getItems()) {
                if (combinations > 0 && item.getMultiple() == 6 - n) {
                    amount = amount.add(item.getAmount().multiply(BigDecimal.valueOf(combinations)));
                    bestTier = (bestTier == 0) ? 6 - n : bestTier;
                }
            }
        }
        if (bestTier > 0) {
            tally.addAdditional(name, bestTier, amount);
        }
    }

    private static int count(List<OrderLine> lines, OrderType type) {
        int count = 0;
        for (OrderLine line : lines) {
            if (line.getType() == type) {
                count++;
            }
        }
        return count;
    }

    private static int countFound(List<OrderLine> lines, List<OrderLine> drawn, OrderType type) {
        int count = 0;
        for (OrderLine line : lines) {
            if (line.getType() == type && drawn.contains(line)) {
                count++;
            }
        }
        return count;
    }

    /** The 1-based position of the rank in the prize breakdown, or 0 when it has none. */
    private static int slotOf(List<Wager> slips, int rank) {
        for (int i = 0; rank > 0 && i < slips.size(); i++) {
            if (slips.get(i).getCode() == rank) {
                return i + 1;
            }
        }
        return 0;
    }

    private static long choose(int n, int k) {
        if (k < 0 || n < 0 || k > n) {
            return 0;
        }
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(currency);
    }

    public static final Parcelable.Creator<DrawCalculator> CREATOR = new Parcelable.Creator<DrawCalculator>() {
        @Override
        public DrawCalculator createFromParcel(final Parcel source) {
            return new DrawCalculator((Currency) source.readSerializable());
        }

        @Override
        public DrawCalculator[] newArray(final int size) {
            return new DrawCalculator[size];
        }
    };
}

/*
 * Computes tiered prizes from how many trailing characters of the order's name match each drawn
 * order's name. countMatchesPosition turns that count into a tier, and resolveTierPrize looks the
 * tier up in tierAmounts. It adds one amount for every drawn order that matched, so a single order
 * can collect several prizes.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.math.BigDecimal;
import java.util.List;

final class JokerLuxPrize extends BasePrize {

	//region Parcelable
	public static final Creator<JokerLuxPrize> CREATOR = new Creator<JokerLuxPrize>() {
		@Override
		public JokerLuxPrize createFromParcel(Parcel in) {
			return new JokerLuxPrize(in);
		}

		@Override
		public JokerLuxPrize[] newArray(int size) {
			return new JokerLuxPrize[size];
		}
	};

	// Counts matching trailing digits; returns 7 minus the count, or -1 when nothing matches
	private static int countMatchesPosition(Order draw, Order play) {
		StringBuilder david = new StringBuilder(draw.getName());
		david = david.reverse();
		StringBuilder golia = new StringBuilder(play.getName());
		golia = golia.reverse();
		// Each trailing match lowers the counter by one, so one match gives 6, the last table
		// slot. For example, draw "1234567" against play "0000067" matches "7" and "6", which
		// gives 5 and the 10 prize.
		int counter = 7;
		for (int i = 0; i < david.length(); i++) {
			if (david.charAt(i) == golia.charAt(i)) {
				counter--;
			} else {
				break;
			}
		}
		if (counter != 7) {
			return counter;
		}
		return -1;
	}

	/**
	 * Indexed by tier minus one: tier 1, six trailing matches, pays 500000; tier 6, one match,
	 * pays 2.
	 */
	private static BigDecimal[] tierAmounts = {
			new BigDecimal("500000"),
			new BigDecimal("10000"),
			new BigDecimal("1000"),
			new BigDecimal("100"),
			new BigDecimal("10"),
			new BigDecimal("2")
	};

	@SuppressWarnings("Duplicates")
	static Accumulator resolveTierPrize(List<Order> draw, Order order) {
		Accumulator accumulator = new Accumulator();
		for (Order winnerDraw : draw) {
			int matchesPosition = countMatchesPosition(winnerDraw, order);
			if (matchesPosition != -1) {
				accumulator.add(tierAmounts[matchesPosition - 1]);
			}
		}
		return accumulator;
	}

	private JokerLuxPrize(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}
	//endregion
}

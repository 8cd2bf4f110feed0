/*
 * Computes prizes for order names made of a prefix and a suffix joined by ";". For each
 * "JOKER_PLUS_BE" bet in the draw, matchPositions compares the order's prefix with the bet's
 * prefix from the front and from the back, and compares the suffixes by equality. This yields one
 * or more tier numbers. Each tier pays the bet's item at index tier minus one, and all amounts go
 * into one accumulator.
 */
package app.lottery.prize;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.util.ArrayList;
import java.util.List;

public class JokerPlusPrize implements Parcelable {
//region Parcelable
	public static final Creator<JokerPlusPrize> CREATOR = new Creator<JokerPlusPrize>() {
		@Override
		public JokerPlusPrize createFromParcel(Parcel in) {
			return new JokerPlusPrize(in);
		}

		@Override
		public JokerPlusPrize[] newArray(int size) {
			return new JokerPlusPrize[size];
		}
	};

	static Accumulator resolveJokerPlusPrize(List<Bet> draw, Order order) {
		Accumulator accumulator = new Accumulator();
		for (Bet winnerBet : draw) {
			if (winnerBet.getCode().equals("JOKER_PLUS_BE")) {
				List<Integer> matchesPosition = matchPositions(order.getName(), winnerBet.getName());
				if (matchesPosition.size() > 0) {
					for (int tier : matchesPosition) {
						accumulator.add(winnerBet.getItems().get(tier - 1).getAmount());
					}
				}
			}
		}
		return accumulator;
	}

	/**
	 * Six matching prefix characters from either end give tier 1 if the suffixes are equal, else
	 * tier 2. Otherwise the back and front counts each map through mapRank, and equal suffixes add
	 * tier 8. For example, order "123456;7" against bet "120006;3" has front count 2, giving tier
	 * 6, and back count 1, giving tier 7, so pos is [7, 6].
	 */
	private static List<Integer> matchPositions(String orderName, String betName) {
		List<Integer> pos = new ArrayList<>();
		String posib1 = getPrefix(orderName);
		String posib2 = getSuffix(orderName);
		String play1 = getPrefix(betName);
		String play2 = getSuffix(betName);
		int ciclo1 = countLeadingMatches(play1, posib1);
		int ciclo2 = countTrailingMatches(play1, posib1);
		if (ciclo1 == 6 || ciclo2 == 6) {
			if (posib2.equals(play2)) {
				pos.add(1);
			} else {
				pos.add(2);
			}
		} else {
			int a1 = ciclo2;
			a1 = mapRank(a1);
			if (a1 > 0) {
				pos.add(a1);
			}
			int a2 = ciclo1;
			a2 = mapRank(a2);
			if (a2 > 0) {
				pos.add(a2);
			}
			if (play2.equals(posib2)) {
				pos.add(8);
			}
		}
		return pos;
	}

	/**
	 * A count of 0, or of 6 and above, maps to -1, which the callers skip.
	 */
	private static int mapRank(int rank) {
		switch (rank) {
			case 1:
				return 7;
			case 2:
				return 6;
			case 3:
				return 5;
			case 4:
				return 4;
			case 5:
				return 3;
		}
		return -1;
	}

	public static String getSuffix(String name) {
		String[] parts = name.split(";"); // Split on ;
		// When split does not give exactly two parts, for example when there is no ";", the whole
		// name is returned unchanged.
		if (parts.length == 2) {
			return parts[1];
		}
		return name;
	}

	public static String getPrefix(String name) {
		String[] parts = name.split(";"); // Split on ;
		if (parts.length == 2) {
			return parts[0];
		}
		return name;
	}

	private static int countLeadingMatches(String betPrefix, String orderPrefix) {
		int counter = 0;
		for (int i = 0; i < betPrefix.length(); i++) {
			if (betPrefix.charAt(i) == orderPrefix.charAt(i)) {
				counter++;
			} else {
				break;
			}
		}
		return counter;
	}

	private static int countTrailingMatches(String betPrefix, String orderPrefix) {
		int counter = 0;
		for (int i = betPrefix.length() - 1; i >= 0; i--) {
			if (betPrefix.charAt(i) == orderPrefix.charAt(i)) {
				counter++;
			} else {
				break;
			}
		}
		return counter;
	}

	private JokerPlusPrize(Parcel in) {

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

/*
 * Computes tiered prizes by comparing the order's name with each "SUPER_STAR" bet's name,
 * character by character, at fixed positions 0 to 4. countSuperStarMatches tries position sets
 * from the strictest to the loosest and returns the first tier whose positions all agree.
 * resolveSuperStarPrize then adds that bet's item at index tier minus one. Matches against several
 * such bets all go into one accumulator.
 */
package app.lottery.prize;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.util.ArrayList;
import java.util.List;

public class SuperStarPrize implements Parcelable {
//region Parcelable
public static final Creator<SuperStarPrize> CREATOR = new Creator<SuperStarPrize>() {
	@Override
	public SuperStarPrize createFromParcel(Parcel in) {
		return new SuperStarPrize(in);
	}

	@Override
	public SuperStarPrize[] newArray(int size) {
		return new SuperStarPrize[size];
	}
};
//endregion

	private static boolean isRight(List<Integer> positions, String numberInWinnerGame, String numberInarticipatedGame) {
		// Returns false at the first position where the two names differ, and true only if every
		// listed position agrees.
		for (Integer position : positions) {
			if (numberInWinnerGame.charAt((position)) != numberInarticipatedGame.charAt((position))) {
				return false;
			}
		}
		return true;
	}

	static Accumulator resolveSuperStarPrize(List<Bet> draw, Order order) {
		Accumulator accumulator = new Accumulator();
		for (Bet prompterBet : draw) {
			if (prompterBet.getCode().equals("SUPER_STAR")) {

				int superStarMatches = countSuperStarMatches(order.getName(), prompterBet.getName());

				// Tier 0 means no listed set matched, so nothing is added for this bet.
				if (superStarMatches > 0) {
					accumulator.add((prompterBet.getItems().get(superStarMatches - 1)).getAmount());
				}

			}
		}
		return accumulator;
	}

	/**
	 * The first argument receives the order's name and the second the bet's name. Indexes reach 4,
	 * so both names are expected to hold at least five characters. For example, "12345" against
	 * "12945" fails the full set at position 2 but matches {0,1,3,4}, which gives tier 2.
	 */
	private static int countSuperStarMatches(String numberInWinnerGame, String numberInarticipatedGame) {
		final List<Integer> positions = new ArrayList<>();

		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(2);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 1;
		}

		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 2;
		}

		// Tier 3 has two sets, each missing one inner position (3 here, 1 in the next set); either
		// set is enough.
		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(2);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 3;
		}

		positions.clear();
		positions.add(0);
		positions.add(2);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 3;
		}

		// Tier 4 is the first four or the last four positions.
		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(2);
		positions.add(3);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 4;
		}


		positions.clear();
		positions.add(1);
		positions.add(2);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 4;
		}

		// Tier 5 keeps both ends plus position 1 or 3; tier 6 below is the first three or the last
		// three.
		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 5;
		}

		positions.clear();
		positions.add(0);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 5;
		}

		positions.clear();
		positions.add(0);
		positions.add(1);
		positions.add(2);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 6;
		}

		positions.clear();
		positions.add(2);
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 6;
		}

		// Tiers 7 to 9 narrow to both ends, then the first two or last two, then the first or last
		// single position.
		positions.clear();
		positions.add(0);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 7;
		}

		positions.clear();
		positions.add(0);
		positions.add(1);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 8;
		}

		positions.clear();
		positions.add(3);
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 8;
		}

		positions.clear();
		positions.add(0);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 9;
		}

		positions.clear();
		positions.add(4);
		if (isRight(positions, numberInWinnerGame, numberInarticipatedGame)) {
			return 9;
		}
		// Because checks run strictest first, a match on the middle three alone, as in "12345"
		// against "92349", reaches no set and returns 0.
		return 0;
	}

	private SuperStarPrize(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}
}

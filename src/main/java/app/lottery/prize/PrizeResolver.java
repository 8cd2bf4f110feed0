/*
 * Routes a prize calculation to a per-game resolver chosen by the order's code. The bet-based
 * games, JOKER_PLUS_BE and SUPER_STAR, read draw.getBets() and pay per-tier amounts carried by the
 * bets. The other games read draw.getOrders() and compare orders directly. Instances hold no
 * state, so the Parcelable methods read and write nothing.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.factory.BaseItemHolder;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

public final class PrizeResolver extends BaseItemHolder {


	//region Parcelable
	public static final Creator<PrizeResolver> CREATOR = new Creator<PrizeResolver>() {
		@Override
		public PrizeResolver createFromParcel(Parcel in) {
			return new PrizeResolver(in);
		}

		@Override
		public PrizeResolver[] newArray(int size) {
			return new PrizeResolver[size];
		}
	};

	public PrizeResolver() {
	}

	private PrizeResolver(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}
	//endregion


	@Override
	public Accumulator calculate(Draw draw, Order order) {
		// A switch on a String compares with equals, and a null code throws NullPointerException
		// before any case runs.
		switch (order.getCode()) {
			case "JOKER_PLUS_BE":
				// This loop only checks that a matching bet exists, since the resolver rescans the
				// whole bet list. Without such a bet the result is an empty accumulator.
				if (draw.getBets() != null) {
					for (Bet bet : draw.getBets()) {
						if (bet.getCode().equals("JOKER_PLUS_BE")) {
							return JokerPlusPrize.resolveJokerPlusPrize(draw.getBets(), order);
						}
					}
				}
				return new Accumulator();

			case "JOKER_LUX":
				return JokerLuxPrize.resolveTierPrize(draw.getOrders(), order);

			case "EL_MILLON_ESP":
				return ElMillonPrize.resolveFixedPrize(draw.getOrders(), order);

			case "EUROMILLIONS_RAFFLE_UK":
				return EuromillionsUkPrize.resolveFixedPrize(draw.getOrders(), order);

			case "MYMILLION":
				return MyMillionPrize.resolveFixedPrize(draw.getOrders(), order);

			case "IRELAND_RAFFLE":
				return IrelandRafflePrize.resolveFixedPrize(draw.getOrders(), order);

			case "M1LHAO_PRT":
				return PortugalPrize.resolveFixedPrize(draw.getOrders(), order);

			case "SUPER_STAR":
				if (draw.getBets() != null) {
					for (Bet bet : draw.getBets()) {
						if (bet.getCode().equals("SUPER_STAR")) {
							return SuperStarPrize.resolveSuperStarPrize(draw.getBets(), order);
						}
					}
				}
				return new Accumulator();

			default:
				// Unknown codes return null rather than an empty accumulator, so callers must tell
				// "not handled" apart from "no win".
				return null;
		}
	}

}

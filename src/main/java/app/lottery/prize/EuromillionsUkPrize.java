/*
 * Resolves a one-amount prize for an order found in a draw's order list. The class is
 * package-private, so only code in this package, such as PrizeResolver, can call it. The
 * Parcelable members carry no data because there are no instance fields.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.math.BigDecimal;
import java.util.List;

final class EuromillionsUkPrize extends BasePrize {

	private static final BigDecimal prizeAmount = new BigDecimal("1000000");

	//region Parcelable
	public static final Creator<EuromillionsUkPrize> CREATOR = new Creator<EuromillionsUkPrize>() {
		@Override
		public EuromillionsUkPrize createFromParcel(Parcel in) {
			return new EuromillionsUkPrize(in);
		}

		@Override
		public EuromillionsUkPrize[] newArray(int size) {
			return new EuromillionsUkPrize[size];
		}
	};

	static Accumulator resolveFixedPrize(List<Order> draw, Order order) {
		Accumulator accumulator = new Accumulator();

		// FIXED_PRIZE
		if (draw.contains(order)) {
			accumulator.add(prizeAmount);
		} else {
			accumulator.add(BigDecimal.ZERO);
		}
		return accumulator;
	}

	private EuromillionsUkPrize(Parcel in) {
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

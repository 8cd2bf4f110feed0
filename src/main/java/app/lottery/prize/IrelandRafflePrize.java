/*
 * Pays a flat 5000 to an order that equals any order in the draw list and adds zero otherwise.
 * Parceling keeps no data, since the class holds only static members.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.math.BigDecimal;
import java.util.List;

public class IrelandRafflePrize extends BasePrize {

	private static final BigDecimal prizeAmount = new BigDecimal("5000");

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

	//region Parcelable
	public static final Creator<IrelandRafflePrize> CREATOR = new Creator<IrelandRafflePrize>() {
		@Override
		public IrelandRafflePrize createFromParcel(Parcel in) {
			return new IrelandRafflePrize(in);
		}

		@Override
		public IrelandRafflePrize[] newArray(int size) {
			return new IrelandRafflePrize[size];
		}
	};

	private IrelandRafflePrize(Parcel in) {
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

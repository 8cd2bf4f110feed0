/*
 * Computes a fixed-amount prize: resolveFixedPrize pays 1000000 when the order appears among the
 * draw's orders and zero otherwise. The Parcelable members read and write nothing, which matches a
 * class with only static fields.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.math.BigDecimal;
import java.util.List;

public class ElMillonPrize extends BasePrize {

	//region Parcelable
	public static final Creator<ElMillonPrize> CREATOR = new Creator<ElMillonPrize>() {
		@Override
		public ElMillonPrize createFromParcel(Parcel in) {
			return new ElMillonPrize(in);
		}

		@Override
		public ElMillonPrize[] newArray(int size) {
			return new ElMillonPrize[size];
		}
	};

	private ElMillonPrize(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}
	//endregion

	private static final BigDecimal prizeAmount = new BigDecimal("1000000");

	/**
	 * List.contains decides the win through Order.equals; a match adds 1000000 to a fresh
	 * accumulator and a miss adds BigDecimal.ZERO, so the returned accumulator always has one
	 * entry.
	 */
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
}

/*
 * Awards a fixed 1000000 when the draw's order list contains the given order, as judged by
 * Order.equals, and records zero otherwise. The Parcelable support writes and restores nothing,
 * which is enough because all fields are static.
 */
package app.lottery.prize;

import android.os.Parcel;

import com.draretra.lotterylibrary.f.d.order.Order;
import com.draretra.lotterylibrary.stake.Accumulator;

import java.math.BigDecimal;
import java.util.List;

final class MyMillionPrize extends BasePrize {

	private static final BigDecimal prizeAmount = new BigDecimal("1000000");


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
	public static final Creator<MyMillionPrize> CREATOR = new Creator<MyMillionPrize>() {
		@Override
		public MyMillionPrize createFromParcel(Parcel in) {
			return new MyMillionPrize(in);
		}

		@Override
		public MyMillionPrize[] newArray(int size) {
			return new MyMillionPrize[size];
		}
	};

	private MyMillionPrize(Parcel in) {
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

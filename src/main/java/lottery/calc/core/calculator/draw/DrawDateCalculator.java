package lottery.calc.core.calculator.draw;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretra.lotterylibrary.factory.BaseDateShift;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Gives the date of the oldest draw to keep: the latest draw date stepped back over draw days
 * (Tuesday and Friday) so that keep draws, the latest included, remain. Draws before it are
 * purged.
 */
public class DrawDateCalculator extends BaseDateShift {

    public DrawDateCalculator() {
    }

    @Override
    public LocalDate shiftDate(final LocalDate aDate, final int shift) {
        LocalDate date = aDate;
        for (int kept = 1; kept < shift; kept++) {
            do {
                date = date.minusDays(1);
            } while (date.getDayOfWeek() != DateTimeConstants.TUESDAY
                    && date.getDayOfWeek() != DateTimeConstants.FRIDAY);
        }
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }

    public static final Parcelable.Creator<DrawDateCalculator> CREATOR = new Parcelable.Creator<DrawDateCalculator>() {
        @Override
        public DrawDateCalculator createFromParcel(final Parcel source) {
            return new DrawDateCalculator();
        }

        @Override
        public DrawDateCalculator[] newArray(final int size) {
            return new DrawDateCalculator[size];
        }
    };
}

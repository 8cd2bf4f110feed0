/*
 * Adapts one Bet into a statistics row for data binding: its date as a label, its number and
 * multiplier as text, and the multiplier as a percentage of the given total. The static setters
 * write a Number into a view's layout height or width.
 */
package com.draretra.euromillions.presentation.stats.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;

import com.draretra.euromillions.R;
import com.draretra.lotterylibrary.f.d.draw2.Bet;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.common.format.DateFormatter;

public class NumberStatsViewModel extends BaseObservable {
    private Context context;
    private Bet ball;
    private int total;
    private int index;

    public static void setHeight(View view, Number height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // intValue truncates, so a height of 12.7 becomes 12.
        params.height = height.intValue();
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, Number width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width.intValue();
        view.setLayoutParams(params);
    }

    public NumberStatsViewModel(Context context, Bet ball, int total, int index) {
        this.context = context;
        this.ball = ball;
        this.index = index;
        this.total = total;
    }

    public boolean isEvenRow() {
        // index is zero-based, so index 1 is the second row and counts as even.
        return (index + 1) % 2 == 0;
    }

    public boolean isNormal() { return ball.getType() == OrderType.NORMAL; }

    public String getLabel() { return DateFormatter.formatDate(context, ball.getDate()); }

    public String getNumberText() { return String.valueOf(ball.getNumber()); }

    public String getCountText() { return String.valueOf(ball.getMultiplier()); }

    public String getPercentageText() {
        // A multiplier of 3 with a total of 12 gives 3 / 12 * 100 = 25.0. The float cast keeps the
        // fraction, and a total of zero yields Infinity or NaN.
        float percentage = (float) ball.getMultiplier() / total * 100f;
        return context.getString(R.string.pattern_pourcentage_stats, percentage);
    }
}

/*
 * Splits a PlayOrder's bets into special balls and all other balls, and sorts each list by
 * ascending number once, in the constructor. The getters then return those same lists, while the
 * draw index and date are read from the draw on each call.
 */
package com.draretra.euromillions.presentation.stats.summary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

import com.draretra.lotterylibrary.f.d.draw2.Bet;
import com.draretra.lotterylibrary.f.d.draw2.PlayOrder;
import com.draretra.lotterylibrary.f.d.order.OrderType;

public abstract class DrawNumberSummary {
    private PlayOrder draw;
    private List<Bet> specialBalls;
    private List<Bet> normalBalls;

    public DrawNumberSummary(PlayOrder draw) {
        this.draw = draw;

        specialBalls = new ArrayList<>();
        normalBalls = new ArrayList<>();

        // Any type other than SPECIAL, NORMAL included, goes into normalBalls.
        for (Bet ball : this.draw.getBets()) {
            if (ball.getType() == OrderType.SPECIAL) {
                specialBalls.add(ball);
            }
            else {
                normalBalls.add(ball);
            }
        }

        sortByNumber(specialBalls);
        sortByNumber(normalBalls);
    }

    private void sortByNumber(List<Bet> balls) {
        Collections.sort(balls, new Comparator<Bet>() {
            @Override
            public int compare(Bet ball1, Bet ball2) {
                // Numbers 7 and 3 give 4, so 3 sorts before 7.
                return ball1.getNumber() - ball2.getNumber();
            }
        });
    }

    public int getDrawIndex() {
        return draw.getCount();
    }

    public LocalDate getDate() {
        return draw.getEndDate();
    }

    /**
     * Returns the list held by this summary, so a caller's changes to it show here too.
     */
    public List<Bet> getNormalBalls() {
        return normalBalls;
    }

    public List<Bet> getSpecialBalls() {
        return specialBalls;
    }
}

package app.common.draw.constants;

import org.joda.time.LocalDate;

/**
 * Dates at which the draws changed. Callers compare with isAfter and isBefore, so a draw dated
 * exactly on one of these days still follows the earlier rules.
 */
public final class AppConstants {

    /**
     * Last day of the rules with 11 stars: the draws after it have 12 stars and the ranks of
     * emlib_euromillions_rank_array_after_23092016.
     */
    public static final LocalDate RANK_CHANGE_DATE = new LocalDate(2016, 9, 23);

    /**
     * Start of the additional games that the draw results carry. Nothing in the app gives this
     * day; it is taken as the start of the Tuesday and Friday draws (10 May 2011), before the
     * Friday-only period that Spain's rule keeps until the rules change.
     */
    public static final LocalDate IMPLEMENTATION_DATE = new LocalDate(2011, 5, 10);

    /**
     * Spain: the additional game is drawn on Fridays only until the rules change, on every draw
     * after it.
     */
    public static final LocalDate IMPLEMENTATION_DATE_ES_SPLIT = RANK_CHANGE_DATE;

    /**
     * Ireland: the plus game's results come with the draws after the rules change.
     */
    public static final LocalDate IMPLEMENTATION_DATE_IE_PLUS = RANK_CHANGE_DATE;

    private AppConstants() {
    }
}

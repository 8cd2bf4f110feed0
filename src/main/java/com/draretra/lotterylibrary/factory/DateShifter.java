/*
 * Contract for producing a LocalDate moved from a given date by an int shift.
 */
package com.draretra.lotterylibrary.factory;

import org.joda.time.LocalDate;

public interface DateShifter {

    LocalDate shiftDate(final LocalDate aDate, final int shift);

}

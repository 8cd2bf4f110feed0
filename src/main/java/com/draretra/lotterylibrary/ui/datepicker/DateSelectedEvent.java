/*
 * Immutable value carrying the picked date and the label, which is the posting fragment's tag, so
 * subscribers can match the event to its picker.
 */
package com.draretra.lotterylibrary.ui.datepicker;

import org.joda.time.LocalDate;

public class DateSelectedEvent {

    private final LocalDate date;
    private final String label;

    public DateSelectedEvent(LocalDate date, String label) {
        this.date = date;
        this.label = label;
    }

    public LocalDate getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }
}

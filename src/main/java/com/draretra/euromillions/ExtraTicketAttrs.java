package com.draretra.euromillions;

/**
 * Styleable attribute arrays of the ticket views, pointed at R. The views read them by index.
 */
public final class ExtraTicketAttrs {
    /** UserFilledGridView: [0] mode (1 ticket), [1] grid option. */
    public static final int[] attributes = R.styleable.UserFilledGridView;
    /** ExtraTicketView: [0] code, [1] value, [2] view index. */
    public static final int[] EXTRA_TICKET_VIEW = R.styleable.ExtraTicketView;

    private ExtraTicketAttrs() {
    }
}

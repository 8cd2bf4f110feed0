package com.draretra.lotterylibrary;

/**
 * Binding property ids (the BR table) for the names the view models notify by name. The other ids
 * are written as numbers where they are used; 0 means every property. The numbers of the other names here appear
 * nowhere in the code, so they take ids that no binding uses for anything else.
 */
public final class DataBindingIds {
    public static final int _all = 0;
    public static final int amountText = 4;
    public static final int breakdown = 5;
    public static final int checked = 11;
    public static final int dateText = 12;
    public static final int displayName = 13;
    public static final int statusColor = 15;
    public static final int statusText = 16;
    public static final int ticketId = 21;
    public static final int validityText = 22;
    public static final int formattedAmount = 84;

    private DataBindingIds() {
    }
}

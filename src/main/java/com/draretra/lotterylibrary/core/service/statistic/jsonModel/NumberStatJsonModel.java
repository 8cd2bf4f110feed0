/*
 * Gson model for one number's statistics: its type and value, the date it was last drawn, and how
 * many times it appeared.
 */
package com.draretra.lotterylibrary.core.service.statistic.jsonModel;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;

public final class NumberStatJsonModel {
    public short type;
    public short number;
    @SerializedName("last_seen")
    public LocalDate lastSeen;
    @SerializedName("count")
    public int seenCount;
}
